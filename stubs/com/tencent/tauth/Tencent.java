// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent), which no registry serves.
// There is no QQ app or server here: nothing is ever shared or signed in. Every request ends with the
// listener's onCancel(), posted to the main thread as the real SDK does when the user backs out.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.open.utils.ThreadManager;

public class Tencent {
    private final String appId;
    private Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        cancel(listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        cancel(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        cancel(listener);
    }

    public void releaseResource() {
        context = null;
    }

    /** Hands an activity result back to the listener; with no QQ app no result is ever ours. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static void cancel(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
