/*
 * Signs in through QQ. login creates the Tencent instance and asks QQ to authorize with scope
 * "all", with this object as the listener. QQ answers through onComplete, onError or onCancel. An
 * answer holding both openid and access_token goes to the shared server login, and anything else
 * is reported as an error. logout marks the attempt cancelled, so later answers are dropped, and
 * it frees the Tencent instance.
 */
package com.l99.ui.login.social;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in: the QQ client authorizes and answers with the openid and access token, which are
 * sent to the server as a QZONE_BED login.
 */
public class QqLogin extends ThirdLogin implements IUiListener {

    static final String APP_ID = "YOUR_TENCENT_APP_ID";
    private Tencent tencent;

    QqLogin(Activity activity, ErrorCallback errorCallback, ServerLoginCallback serverCallback,
            PreLoginCallback preLoginCallback) {
        super(activity, errorCallback, serverCallback, preLoginCallback);
    }

    @Override
    void login() {
        tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
        tencent.login(activity, "all", this);
    }

    @Override
    public void onComplete(Object response) {
        // A null or non-JSON answer is reported as an error.
        if (!(response instanceof JSONObject)) {
            reportError(new Exception("QQ: empty answer"));
            return;
        }
        JSONObject json = (JSONObject) response;
        String openId = json.optString("openid");
        String accessToken = json.optString("access_token");
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken)) {
            reportError(new Exception("QQ: " + json.optString("msg")));
            return;
        }
        loginToServer("QZONE_BED", openId, accessToken);
    }

    @Override
    public void onError(UiError error) {
        // A null UiError still yields a message, the bare platform name.
        reportError(new Exception(error == null ? "QQ" : error.errorMessage));
    }

    @Override
    public void onCancel() {
        reportCancel();
    }

    @Override
    public void logout() {
        super.logout();
        if (tencent != null) {
            tencent.releaseResource();
            tencent = null;
        }
    }
}
