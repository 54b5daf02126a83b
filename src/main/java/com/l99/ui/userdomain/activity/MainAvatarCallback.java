package com.l99.ui.userdomain.activity;

import com.l99.api.ApiCallback;
import com.l99.nyx.data.PhotoAvatarResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Forwards the avatar response body, which may be null, to onAvatarChanged. Failures keep the base
 * handling.
 */
class MainAvatarCallback extends ApiCallback<PhotoAvatarResponse> {
    final CSUserSpaceAct activity;

    MainAvatarCallback(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PhotoAvatarResponse> call, Response<PhotoAvatarResponse> response) {
        activity.onAvatarChanged(response.body());
    }
}
