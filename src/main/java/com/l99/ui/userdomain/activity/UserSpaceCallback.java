package com.l99.ui.userdomain.activity;

import com.l99.api.ApiCallback;
import com.l99.nyx.data.NYXUserSpaceResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Passes the user-space response body on to handleUserSpaceResponse; Retrofit leaves that body null when the
 * response is unsuccessful.
 */
class UserSpaceCallback extends ApiCallback<NYXUserSpaceResponse> {
    UserSpaceCallback(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    final CSUserSpaceAct activity;

    @Override
    public void onResponse(Call<NYXUserSpaceResponse> call, Response<NYXUserSpaceResponse> response) {
        this.activity.handleUserSpaceResponse(response.body());
    }

}
