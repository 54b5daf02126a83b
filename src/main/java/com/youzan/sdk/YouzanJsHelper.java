/*
 * Static helpers for the app side of the bridge. passUserInfoToJs, setWebReady and sharePage push
 * JavaScript into a WebView with loadUrl, answering the getUserInfo and webReady callbacks and
 * asking the page for data that returns through returnShareData. handlerWapWeixinPay and
 * startActivityForUrl decide whether a URL intercepted by the WebView should launch another
 * activity instead of loading in the page.
 */
package com.youzan.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import java.net.URISyntaxException;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 有赞与app交互的辅助类
 */
public class YouzanJsHelper {

    private static final String TAG = "YouZanJsBridge[Log]";

    private static final Pattern ACCEPTED_URI_SCHEMA = Pattern.compile(
            "(?i)" + "((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):|(?:.*:.*@))"
                    + "(.*)");

    /**
     * app侧向webView中的js注入用户信息，建议在webView的OnPageFinish()中调用
     *
     * @param userId    用户id
     * @param userName  用户名称
     * @param nickName  用户昵称
     * @param gender    用户性别
     * @param telephone 用户电话
     * @param avatar    用户头像
     */
    public static void passUserInfoToJs(WebView webView, String userId, String userName,
                                        String nickName, int gender, String telephone,
                                        String avatar) {
        // values are JSON-quoted so that quotes or line breaks cannot break out of the script
        String loginData = "javascript:window.YouzanJSBridge." + "trigger('userInfoReady'," + "{\"user_id\":"
                + JSONObject.quote(String.valueOf(userId)) + ",\"nick_name\":" + JSONObject.quote(String.valueOf(nickName)) + ",\"user_name\":"
                + JSONObject.quote(String.valueOf(userName)) + ",\"gender\":\"" + gender + "\",\"telephone\":"
                + JSONObject.quote(String.valueOf(telephone)) + ",\"avatar\":" + JSONObject.quote(String.valueOf(avatar)) + "})";
        // gender is sent as a quoted string, so 1 becomes "1". A null text argument becomes the
        // string "null" through String.valueOf.
        webView.loadUrl(loginData);
    }

    /**
     * 与H5页面进行bridge基础功能连通
     */
    public static void setWebReady(WebView webView) {
        webView.loadUrl(YouzanJsBridge.JS_SET_BRIDGE_READY);
    }

    /**
     * 发送请求获取分享信息，app侧向js bridge发送请求，结果在YouzanJsBridge中取回。
     */
    public static void sharePage(WebView webView) {
        webView.loadUrl(YouzanJsBridge.JS_FUNCTION_TRIGGER_SHARE);
    }

    /**
     * 有赞webView跳转至微信时进行微信支付处理，调用微信支付。
     *
     * @param activity 显示有赞H5主页面的Activity
     * @param url      由webView拦截到的跳转路径
     * @return 是否处理成功
     */
    public static boolean handlerWapWeixinPay(Activity activity, String url) {
        boolean isHandled = false;
        // Only this prefix is acted on. Any other URL returns false.
        if (url.startsWith("weixin://wap/pay")) {
            isHandled = startActivityForUrl(activity, url);
        } else if (ACCEPTED_URI_SCHEMA.matcher(url).matches()) {
        }
        return isHandled;
    }

    public static boolean startActivityForUrl(Activity activity, String url) {
        Intent intent;
        try {
            // With URI_INTENT_SCHEME, an intent: URL yields its encoded action and extras, and any
            // other URL becomes an ACTION_VIEW intent with the URL as its data.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            Log.e(TAG, "Bad URI " + url + ": " + e.getMessage());
            return false;
        }
        // URLs of web-style schemes are refused here so that they remain with the WebView.
        if (ACCEPTED_URI_SCHEMA.matcher(url).matches()) {
            return false;
        }
        // The browsable category, together with the cleared component and selector, limits the
        // launch to activities that accept browsable links rather than a target named inside the
        // URL.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            // startActivityIfNeeded returns false when this activity would itself be the one to
            // handle the intent, so true means another activity was started.
            if (activity.startActivityIfNeeded(intent, -1)) {
                return true;
            }
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Activity not found: " + url + ": " + e.getMessage());
        }
        return false;
    }


}
