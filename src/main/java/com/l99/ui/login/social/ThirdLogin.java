package com.l99.ui.login.social;

import android.app.Activity;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.nyx.data.NYXThirdResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * What the QQ, Weibo and WeChat sign-ins share: the callbacks, and the server login with the
 * platform's user id and token once the platform has authorized. Nothing signs in without the
 * platform's answer.
 */
abstract class ThirdLogin {

    final Activity activity;
    final ErrorCallback errorCallback;
    final ServerLoginCallback serverCallback;
    final PreLoginCallback preLoginCallback;
    /**
     * Set by logout: answers that arrive afterwards are dropped.
     */
    boolean cancelled;

    ThirdLogin(Activity activity, ErrorCallback errorCallback, ServerLoginCallback serverCallback,
               PreLoginCallback preLoginCallback) {
        this.activity = activity;
        this.errorCallback = errorCallback;
        this.serverCallback = serverCallback;
        this.preLoginCallback = preLoginCallback;
    }

    abstract void login();

    final void reportCancel() {
        if (!cancelled && errorCallback != null) {
            errorCallback.onError(null);
        }
    }

    final void reportError(Exception e) {
        if (!cancelled && errorCallback != null) {
            errorCallback.onError(e);
        }
    }

    /**
     * The platform authorized: the app account is looked up with its user id and token.
     */
    final void loginToServer(String oauthType, String userCode, String accessToken) {
        if (cancelled) {
            return;
        }
        if (errorCallback != null) {
            errorCallback.onCancel();
        }
        if (preLoginCallback != null) {
            preLoginCallback.onPrepare();
        }
        NyxApiClient.getInstance().loginThirdParty(oauthType, userCode, accessToken)
                .enqueue(new ApiCallback<NYXThirdResponse>() {
                    @Override
                    public void onResponse(Call<NYXThirdResponse> call, Response<NYXThirdResponse> response) {
                        if (cancelled || serverCallback == null) {
                            return;
                        }
                        if (response.body() != null) {
                            serverCallback.onSuccess(response.body());
                        } else {
                            serverCallback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<NYXThirdResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        if (!cancelled && serverCallback != null) {
                            serverCallback.onFailure();
                        }
                    }
                });
    }

    public void logout() {
        cancelled = true;
    }
}
