/*
 * Delivers a NYXSpaceResponse reply to the activity given at construction; only onResponse is
 * overridden, so network failures take ApiCallback's inherited onFailure path.
 */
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

    SpaceInfoCallback(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<NYXSpaceResponse> call, Response<NYXSpaceResponse> response) {
        // The body is not checked here, so handleSpaceResponse must cope with null and with
        // non-success codes.
        activity.handleSpaceResponse(response.body());
    }
}
