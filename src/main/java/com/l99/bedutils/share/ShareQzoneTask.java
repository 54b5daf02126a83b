/*
 * Runnable posted to the Tencent main handler by ShareHelper.shareToQzone, which passes the
 * prepared bundle and listener to the shared Tencent instance held in WelcomActivity.tencent.
 */
package com.l99.bedutils.share;

import android.app.Activity;
import android.os.Bundle;

import com.l99.WelcomActivity;
import com.tencent.tauth.IUiListener;

final class ShareQzoneTask implements Runnable {

    final Activity activity;
    final Bundle bundle;
    final IUiListener listener;

    ShareQzoneTask(Activity activity, Bundle bundle, IUiListener listener) {
        this.activity = activity;
        this.bundle = bundle;
        this.listener = listener;
    }

    @Override
    public void run() {
        // If that instance has not been set, the share is skipped and the listener is never
        // called.
        if (WelcomActivity.tencent != null) {
            WelcomActivity.tencent.shareToQzone(activity, bundle, listener);
        }
    }
}
