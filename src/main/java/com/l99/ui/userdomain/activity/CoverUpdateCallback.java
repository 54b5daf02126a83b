/*
 * Delivers a Response reply to the activity given at construction; network failures fall through
 * to ApiCallback's inherited onFailure, since only onResponse is overridden.
 */
package com.l99.ui.userdomain.activity;

import com.l99.api.ApiCallback;
import com.l99.dovebox.common.data.dto.Response;

import retrofit2.Call;

/**
 * Forwards the response body, which may be null, to onCoverChanged.
 */
class CoverUpdateCallback extends ApiCallback<Response> {
    final CSUserSpaceAct activity;

    CoverUpdateCallback(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
        // No code or null check happens here; onCoverChanged must handle both itself.
        activity.onCoverChanged(response.body());
    }
}
