// Stand-in for the Weibo share SDK 3.x (com.sina.weibo.sdk.api.share.IWeiboShareAPI), which no registry serves.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    int getWeiboAppSupportAPI();

    boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
