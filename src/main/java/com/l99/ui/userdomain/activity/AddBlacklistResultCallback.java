package com.l99.ui.userdomain.activity;

import com.l99.api.ApiCallback;
import com.l99.nyx.data.NYXResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Passes the response body, null on an unsuccessful response, on to onAddBlackResult.
 */
class AddBlacklistResultCallback extends ApiCallback<NYXResponse> {
    AddBlacklistResultCallback(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    final CSUserSpaceAct activity;

    @Override
    public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
        this.activity.onAddBlackResult(response.body());
    }

}
