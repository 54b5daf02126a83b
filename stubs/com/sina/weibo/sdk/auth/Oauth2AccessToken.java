// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk.auth.Oauth2AccessToken), which no registry serves.
// An OAuth2 token as the Weibo authorization hands it back (uid, access_token, refresh_token, expires_in).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Oauth2AccessToken {
    public static final String KEY_UID = "uid";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_EXPIRES_IN = "expires_in";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";

    private String mUid = "";
    private String mAccessToken = "";
    private String mRefreshToken = "";
    private long mExpiresTime = 0;

    public Oauth2AccessToken() {
    }

    public Oauth2AccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        setExpiresIn(expiresIn);
    }

    public static Oauth2AccessToken parseAccessToken(String responseJsonText) {
        if (TextUtils.isEmpty(responseJsonText) || responseJsonText.indexOf("{") < 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(responseJsonText);
            Oauth2AccessToken token = new Oauth2AccessToken();
            token.setUid(json.optString(KEY_UID));
            token.setToken(json.optString(KEY_ACCESS_TOKEN));
            token.setExpiresIn(json.optString(KEY_EXPIRES_IN));
            token.setRefreshToken(json.optString(KEY_REFRESH_TOKEN));
            return token;
        } catch (JSONException e) {
            return null;
        }
    }

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(bundle.getString(KEY_UID, ""));
        token.setToken(bundle.getString(KEY_ACCESS_TOKEN, ""));
        token.setExpiresIn(bundle.getString(KEY_EXPIRES_IN, ""));
        token.setRefreshToken(bundle.getString(KEY_REFRESH_TOKEN, ""));
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mAccessToken) && (mExpiresTime == 0 || System.currentTimeMillis() < mExpiresTime);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UID, mUid);
        bundle.putString(KEY_ACCESS_TOKEN, mAccessToken);
        bundle.putString(KEY_REFRESH_TOKEN, mRefreshToken);
        bundle.putString(KEY_EXPIRES_IN, String.valueOf(mExpiresTime));
        return bundle;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getToken() {
        return mAccessToken;
    }

    public void setToken(String token) {
        mAccessToken = token;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public long getExpiresTime() {
        return mExpiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        mExpiresTime = expiresTime;
    }

    /** expires_in is a number of seconds from now. */
    public void setExpiresIn(String expiresIn) {
        if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
            try {
                setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    public String toString() {
        return "uid: " + mUid + ", access_token: " + mAccessToken + ", refresh_token: " + mRefreshToken
                + ", expires_in: " + mExpiresTime;
    }
}
