package com.l99.ui.login.social;

import android.app.Activity;

/**
 * Starts a QQ, Weibo or WeChat sign-in. The returned helper is kept by the caller: QqLogin to
 * log out before a new attempt, WeiboLogin to receive the activity results.
 */
public class BedLogin {

    private BedLogin() {
    }

    public static QqLogin loginQq(Activity activity, ErrorCallback errorCallback,
                                  ServerLoginCallback serverCallback, PreLoginCallback preLoginCallback) {
        QqLogin login = new QqLogin(activity, errorCallback, serverCallback, preLoginCallback);
        login.login();
        return login;
    }

    public static WeiboLogin loginSina(Activity activity, ErrorCallback errorCallback,
                                       ServerLoginCallback serverCallback, PreLoginCallback preLoginCallback) {
        WeiboLogin login = new WeiboLogin(activity, errorCallback, serverCallback, preLoginCallback);
        login.login();
        return login;
    }

    public static void loginWeixin(Activity activity, ErrorCallback errorCallback,
                                   ServerLoginCallback serverCallback, PreLoginCallback preLoginCallback) {
        new WxLogin(activity, errorCallback, serverCallback, preLoginCallback).login();
    }
}
