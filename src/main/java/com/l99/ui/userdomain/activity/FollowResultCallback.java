package com.l99.ui.userdomain.activity;

import com.l99.api.ApiCallback;
import com.l99.bedutils.moderation.StrictResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Passes the StrictResponse body, which may be null, on to onFollowResult together with the onClick
 * flag fixed at construction.
 */
class FollowResultCallback extends ApiCallback<StrictResponse> {
    FollowResultCallback(CSUserSpaceAct activity, boolean onClick) {
        this.activity = activity;
        this.onClick = onClick;
    }

    final CSUserSpaceAct activity;
    final boolean onClick;

    @Override
    public void onResponse(Call<StrictResponse> call, Response<StrictResponse> response) {
        this.activity.onFollowResult(response.body(), this.onClick);
    }

}
