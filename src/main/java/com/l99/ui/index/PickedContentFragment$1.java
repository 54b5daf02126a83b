package com.l99.ui.index;

import com.l99.api.ApiCallback;
import com.l99.nyx.data.NYXResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Retrofit callback for loadGuides that forwards results to the fragment.
 */
class PickedContentFragment$1 extends ApiCallback<NYXResponse> {
    final PickedContentFragment fragment;

    PickedContentFragment$1(PickedContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
        // Retrofit gives a null body for non-2xx replies; onFetchResult shows the error toast for
        // null.
        this.fragment.onFetchResult(response.body());
    }

    @Override
    public void onFailure(Call<NYXResponse> call, Throwable t) {
        super.onFailure(call, t);
        // A network failure still stops the refresh indicator.
        this.fragment.setFinishRefresh();
    }
}
