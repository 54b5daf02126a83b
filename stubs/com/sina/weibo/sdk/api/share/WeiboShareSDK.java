// Stand-in for the Weibo share SDK 3.x (com.sina.weibo.sdk.api.share.WeiboShareSDK), which no registry serves.
// There is no Weibo app or server here: a share is never sent. sendRequest answers the way the SDK does when the
// user backs out: the auth listener gets onCancel() and the calling activity gets a new intent carrying the
// response ERR_CANCEL, which handleWeiboResponse() hands to its IWeiboHandler.Response.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {
    public static final int ERR_OK = 0;
    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAIL = 2;

    static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";
    static final String EXTRA_TRANSACTION = "_weibo_transaction";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new LocalShareApi(context, appKey);
    }

    private static class LocalShareApi implements IWeiboShareAPI {
        private final Context context;
        private final String appKey;
        private boolean registered;

        LocalShareApi(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            registered = appKey != null;
            return registered;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            // as the SDK: the Weibo client is installed when its package is on the device
            try {
                return context != null && context.getPackageManager().getPackageInfo("com.sina.weibo", 0) != null;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return -1;
        }

        @Override
        public boolean sendRequest(final Activity activity, final BaseRequest request, AuthInfo authInfo, String token,
                                   final WeiboAuthListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    if (activity != null && !activity.isFinishing()) {
                        Intent intent = new Intent(activity, activity.getClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra(EXTRA_ERR_CODE, ERR_CANCEL);
                        intent.putExtra(EXTRA_ERR_MSG, "cancelled");
                        intent.putExtra(EXTRA_TRANSACTION, request == null ? null : request.transaction);
                        activity.startActivity(intent);
                    }
                }
            });
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_FAIL);
            response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
            response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResponse(response);
            return true;
        }
    }
}
