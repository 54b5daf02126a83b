/*
 * Connects a CSLiveShowPersonalIntroductionDialogFragment to three NyxApiClient requests: fetching
 * a personal introduction by a token, following, and unfollowing. The constructor registers this
 * presenter with the dialog. Each request runs asynchronously through enqueue and reports back
 * only through dialog callbacks. The dialog field is the only shared state, so every response,
 * including late ones, goes to the dialog passed in at construction.
 */
package com.l99.liveshow;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bedutils.moderation.StrictResponse;
import com.l99.nyx.data.LiveShowPernalIntrudutionResponse;
import com.l99.utils.ResponseCode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 直播个人简介
 */

public class PersonalIntroductionPresenter implements LiveShowNoticeView {
    CSLiveShowPersonalIntroductionDialogFragment dialog;

    public PersonalIntroductionPresenter(CSLiveShowPersonalIntroductionDialogFragment dialog) {
        this.dialog = dialog;
        this.dialog.attachPresenter(this);
    }

    /**
     * Both lifecycle hooks are empty, so starting or stopping the presenter changes nothing and
     * requests already in flight still call back into the dialog.
     */
    @Override
    public void onPresenterStart() {

    }

    @Override
    public void onPresenterStop() {

    }

    @Override
    public void showJoinNotice(String nekot) {
        // Fetches the introduction for the given token. A null body or a code other than
        // NYX_CODE_SUCCESS reports onLoadFailed, and so does a transport failure.
        NyxApiClient.getInstance().getPersonalIntroduction(nekot).enqueue(new ApiCallback<LiveShowPernalIntrudutionResponse>() {
            @Override
            public void onResponse(Call<LiveShowPernalIntrudutionResponse> call, Response<LiveShowPernalIntrudutionResponse> response) {
                super.onResponse(call, response);
                if (response.body() == null || response.body().getCode() != ResponseCode.NYX_CODE_SUCCESS) {
                    dialog.onLoadFailed();
                } else {
                    // A successful code with null data gives the dialog no callback at all, so it
                    // keeps whatever it was already showing.
                    if (response.body().getData() != null) {
                        dialog.showProfile(response.body().getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveShowPernalIntrudutionResponse> call, Throwable t) {
                super.onFailure(call, t);
                dialog.onLoadFailed();
            }
        });
    }

    @Override
    public void showBlockNotice(String jsonStr) {
        // A missing body or a transport failure reports an empty message here, while the unfollow
        // path passes null.
        NyxApiClient.getInstance().follow(jsonStr).enqueue(new ApiCallback<StrictResponse>() {
            @Override
            public void onResponse(Call<StrictResponse> call, Response<StrictResponse> response) {
                // Success needs both a body and isSuccess(). A body that reports failure forwards
                // its msg so the dialog can show the server's reason.
                if (response.body() != null && response.body().isSuccess()) {
                    dialog.onFollowSucceeded();
                } else {
                    dialog.onFollowFailed(response.body() != null ? response.body().msg : "");
                }
            }

            @Override
            public void onFailure(Call<StrictResponse> call, Throwable t) {
                super.onFailure(call, t);
                dialog.onFollowFailed("");
            }
        });
    }

    @Override
    public void showEnterBackgroundNotice(String jsonStr) {
        // Mirrors the follow request, but reports failures through onRequestFailed instead of
        // onFollowFailed.
        NyxApiClient.getInstance().unfollow(jsonStr).enqueue(new ApiCallback<StrictResponse>() {
            @Override
            public void onResponse(Call<StrictResponse> call, Response<StrictResponse> response) {
                StrictResponse result = response.body();
                if (result != null && result.isSuccess()) {
                    dialog.onUnfollowSucceeded();
                } else {
                    dialog.onRequestFailed(result != null ? result.msg : null);
                }
            }

            @Override
            public void onFailure(Call<StrictResponse> call, Throwable t) {
                super.onFailure(call, t);
                dialog.onRequestFailed(null);
            }
        });
    }
}
