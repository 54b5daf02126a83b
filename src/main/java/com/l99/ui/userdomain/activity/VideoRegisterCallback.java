package com.l99.ui.userdomain.activity;

import com.l99.api.ApiCallback;
import com.l99.nyx.data.NYXSpaceResponse;
import com.l99.utils.ResponseCode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Result of registering the uploaded video. On code 1000 the profile is marked pending audit and
 * the returned data goes to showIntroduce; other codes are ignored.
 */
class VideoRegisterCallback extends ApiCallback<NYXSpaceResponse> {
    final VideoUploadCallback parent;

    VideoRegisterCallback(VideoUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Call<NYXSpaceResponse> call, Response<NYXSpaceResponse> response) {
        NYXSpaceResponse result = response.body();
        if (result != null && result.code == ResponseCode.NYX_CODE_SUCCESS) {
            parent.activity.isPendingAudit = true;
            parent.activity.showIntroduce(result.data);
        }
    }

    @Override
    public void onFailure(Call<NYXSpaceResponse> call, Throwable t) {
        // A network failure hides the loading indicator after the base handling.
        super.onFailure(call, t);
        parent.activity.hideLoading();
    }
}
