package com.l99.ui.userdomain.activity;

import com.l99.api.ApiCallback;
import com.l99.dovebox.common.data.dto.Response;

import retrofit2.Call;

/**
 * Passes the body, which may be null, straight to onUploadImageInfo.
 */
class CoverImageUploadCallback extends ApiCallback<Response> {
    final CSUserSpaceAct activity;

    CoverImageUploadCallback(CSUserSpaceAct paramCSUserSpaceAct) {
        activity = paramCSUserSpaceAct;
    }

    @Override
    public void onResponse(Call<Response> paramCall, retrofit2.Response<Response> paramResponse) {
        activity.onUploadImageInfo(paramResponse.body());
    }
}
