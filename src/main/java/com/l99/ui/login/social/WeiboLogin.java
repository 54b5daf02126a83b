/*
 * Signs in through Weibo by starting the Weibo client's single sign-on activity with an explicit
 * intent. The intent carries the app key, redirect address, scope and this app's package name. The
 * result comes back to the calling activity, which forwards it to onActivityResult. There a
 * matching request code with RESULT_OK and extras is parsed into an OAuth2 token, and a valid
 * session sends its uid and token to the shared server login. A missing client, a failed start or
 * an invalid token is reported as an error. Any other result counts as the user backing out.
 */
package com.l99.ui.login.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.l99.bed.R;
import com.l99.ui.sina.ConstantS;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Weibo sign-in through the Weibo client's single sign-on screen: the client answers with an
 * activity result holding uid and access_token, which are sent to the server as a SINA_BED login.
 * The activity that started it hands every result to onActivityResult.
 */
public class WeiboLogin extends ThirdLogin implements WeiboAuthListener {

    static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    /**
     * The sign-on result is recognised only by this code, so other requests started from the same
     * activity must use different codes.
     */
    static final int REQUEST_CODE_SSO = 32973;
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String WEIBO_SSO_ACTIVITY = "com.sina.weibo.SSOActivity";

    WeiboLogin(Activity activity, ErrorCallback errorCallback, ServerLoginCallback serverCallback,
               PreLoginCallback preLoginCallback) {
        super(activity, errorCallback, serverCallback, preLoginCallback);
    }

    @Override
    void login() {
        IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity, APP_KEY);
        // Without the Weibo client the login ends at once with the generic failure text, before
        // any intent is built.
        if (!api.isWeiboAppInstalled()) {
            onWeiboException(new WeiboException(activity.getString(R.string.third_login_failed)));
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(WEIBO_PACKAGE, WEIBO_SSO_ACTIVITY);
        intent.putExtra(ConstantS.CLIENT_ID, APP_KEY);
        intent.putExtra(ConstantS.USER_REDIRECT_URL, ConstantS.REDIRECT_URL);
        intent.putExtra(ConstantS.USER_SCOPE, ConstantS.SCOPE);
        intent.putExtra(ConstantS.PACKAGE_NAME, activity.getPackageName());
        try {
            // This can still throw if the client lacks the sign-on activity, which is then
            // reported as an error.
            activity.startActivityForResult(intent, REQUEST_CODE_SSO);
        } catch (ActivityNotFoundException e) {
            onWeiboException(new WeiboException(e.getMessage()));
        }
    }

    /**
     * Results of other request codes are not Weibo's and are left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO) {
            return;
        }
        // A cancelled result, or an OK result without extras, is reported as backing out rather
        // than as a failure.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            onComplete(data.getExtras());
        } else {
            onCancel();
        }
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
        if (token != null && token.isSessionValid()) {
            loginToServer("SINA_BED", token.getUid(), token.getToken());
        } else {
            // The error message is the bundle's code entry, which may itself be null.
            onWeiboException(new WeiboException(values == null ? "Weibo" : values.getString("code")));
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        reportError(e);
    }

    @Override
    public void onCancel() {
        reportCancel();
    }
}
