package com.l99.ui.user;

import com.l99.api.ApiCallback;
import com.l99.nyx.response.SearchFilterResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Passes the body, which may be null, to handleFilterResponse. A transport failure closes the
 * screen.
 */
class UserSearchFilterActivity$2 extends ApiCallback<SearchFilterResponse> {

    UserSearchFilterActivity$2(UserSearchFilterActivity useractivity) {
        activity = useractivity;
    }

    @Override
    public void onResponse(Call<SearchFilterResponse> call, Response<SearchFilterResponse> response) {
        activity.handleFilterResponse(response.body());
    }

    @Override
    public void onFailure(Call<SearchFilterResponse> call, Throwable throwable) {
        super.onFailure(call, throwable);
        activity.callback.release();
    }

    final UserSearchFilterActivity activity;
}
