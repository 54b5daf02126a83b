package com.l99.ui.userdomain.activity;

import com.l99.api.ApiCallback;
import com.l99.nyx.data.NYXSpaceResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Result of registering the uploaded video. On code 1000 the profile is marked pending audit and
 * the returned data goes to showIntroduce; other codes are ignored.
 */
class VideoRegisterCallback extends ApiCallback<NYXSpaceResponse> {
    final VideoUploadCallback parent;

    VideoRegisterCallback(VideoUploadCallback param18) {
        parent = param18;
    }

    @Override
    public void onResponse(Call<NYXSpaceResponse> paramCall, Response<NYXSpaceResponse> paramResponse) {
        NYXSpaceResponse localNYXSpaceResponse = paramResponse.body();
        if (localNYXSpaceResponse != null && localNYXSpaceResponse.code == 1000) {
            parent.activity.isPendingAudit = true;
            parent.activity.showIntroduce(localNYXSpaceResponse.data);
        }
    }

    @Override
    public void onFailure(Call<NYXSpaceResponse> paramCall, Throwable paramThrowable) {
        // A network failure hides the loading indicator after the base handling.
        super.onFailure(paramCall, paramThrowable);
        parent.activity.hideLoading();
    }
}
