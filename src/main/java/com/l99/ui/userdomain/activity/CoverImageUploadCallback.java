/*
 * Hands a Response reply to the activity given at construction; only onResponse is overridden, so
 * network failures go to ApiCallback's own onFailure.
 */
package com.l99.ui.userdomain.activity;

import com.l99.api.ApiCallback;
import com.l99.dovebox.common.data.dto.Response;

import retrofit2.Call;

/**
 * Passes the body, which may be null, straight to onUploadImageInfo.
 */
class CoverImageUploadCallback extends ApiCallback<Response> {
    final CSUserSpaceAct activity;

    CoverImageUploadCallback(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
        // Nothing checks success or code here, so onUploadImageInfo must handle null and error
        // bodies.
        activity.onUploadImageInfo(response.body());
    }
}
