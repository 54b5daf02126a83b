/*
 * Writes the four token fields to a private preferences file and reads them back into a new token
 * object, so a token survives restarts until it is overwritten.
 */
package com.l99.bedutils.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存微博授权得到的 token（uid、access_token、refresh_token、过期时间），供之后的分享使用。
 */
public class TokenStore {
    /**
     * The file and key names must stay as they are, or tokens saved earlier can no longer be read.
     */
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_IN = "expires_in";

    /** token 为 null 时不保存。 */
    public static void saveAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_UID, token.getUid());
        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
        editor.putString(KEY_REFRESH_TOKEN, token.getRefreshToken());
        // expires_in holds whatever getExpiresTime returns, and getAccessToken passes it back
        // through setExpiresTime unchanged.
        editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
        // commit() writes synchronously before returning.
        editor.commit();
    }

    /** 读出保存的 token；从未保存时各项为空。 */
    public static Oauth2AccessToken getAccessToken(Context context) {
        // Only a null context gives null; otherwise a new token object is built on each call.
        if (context == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        token.setUid(pref.getString(KEY_UID, ""));
        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setRefreshToken(pref.getString(KEY_REFRESH_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));
        return token;
    }
}
