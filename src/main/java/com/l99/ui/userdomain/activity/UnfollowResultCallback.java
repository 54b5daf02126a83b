package com.l99.ui.userdomain.activity;

import com.l99.api.ApiCallback;
import com.l99.bedutils.moderation.StrictResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Passes the StrictResponse body, null on an unsuccessful response, on to onUnfollowResult.
 */
class UnfollowResultCallback extends ApiCallback<StrictResponse> {
    UnfollowResultCallback(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    final CSUserSpaceAct activity;

    @Override
    public void onResponse(Call<StrictResponse> call, Response<StrictResponse> response) {
        this.activity.onUnfollowResult(response.body());
    }

}
