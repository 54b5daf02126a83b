package com.l99.ui.userdomain.activity;

import com.l99.api.ApiCallback;
import com.l99.nyx.data.NYXSpaceResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Forwards the space response body, which may be null, to handleSpaceResponse.
 */
class SpaceInfoCallback extends ApiCallback<NYXSpaceResponse> {
    final CSUserSpaceAct activity;

    SpaceInfoCallback(CSUserSpaceAct paramCSUserSpaceAct) {
        activity = paramCSUserSpaceAct;
    }

    @Override
    public void onResponse(Call<NYXSpaceResponse> paramCall, Response<NYXSpaceResponse> paramResponse) {
        activity.handleSpaceResponse(paramResponse.body());
    }
}
