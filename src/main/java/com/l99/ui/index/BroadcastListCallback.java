/*
 * Hands the result of one broadcast-list request back to the hall fragment, tagged with the load
 * type it was made for, so the fragment knows whether it feeds the banner or the list.
 */
package com.l99.ui.index;

import com.l99.api.ApiCallback;
import com.l99.nyx.data.BroadcastInfoResponse;

import retrofit2.Call;
import retrofit2.Response;

class BroadcastListCallback extends ApiCallback<BroadcastInfoResponse> {
    final HallFragment fragment;
    final int loadType;

    BroadcastListCallback(HallFragment fragment, int loadType) {
        super();
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onResponse(Call<BroadcastInfoResponse> call, Response<BroadcastInfoResponse> response) {
        super.onResponse(call, response);
        // Retrofit's body() is null on a non-success status; handleResponse checks for null
        // itself.
        fragment.handleResponse(response.body(), loadType);
    }

    @Override
    public void onFailure(Call<BroadcastInfoResponse> call, Throwable t) {
        super.onFailure(call, t);
        // Only ends the pull-to-refresh state; the list and its cursors stay as they were.
        fragment.setFinishRefresh();
    }
}
