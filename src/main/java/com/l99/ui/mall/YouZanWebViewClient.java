/*
 * WebViewClient for YouZanMallActivity that ties page loads to the activity's loading dialog and
 * routes pay URLs to the library helper. onPageStarted shows the dialog, and onPageFinished hides
 * it and tells the library the WebView is ready. Both skip the dialog while the activity is
 * finishing.
 */
package com.l99.ui.mall;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.l99.ui.index.CSMallActivityGroup;
import com.youzan.sdk.YouzanJsHelper;

class YouZanWebViewClient extends WebViewClient {

    final YouZanMallActivity activity;

    YouZanWebViewClient(YouZanMallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every finished load, not only the first one.
        YouzanJsHelper.setWebReady(activity.webView);
        // Skipped while the activity is finishing, so a closing activity's dialog is left alone.
        if (!activity.isFinishing() && activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Refuse to load pages whose certificate is invalid
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // While a mall activity group is active, pay URLs are handled against that group and the
        // helper's result is returned as is. Otherwise a false result from the helper falls back
        // to the default behaviour.
        if (CSMallActivityGroup.activeGroup  != null)
            return YouzanJsHelper.handlerWapWeixinPay(CSMallActivityGroup.activeGroup, url);
        else
        return YouzanJsHelper.handlerWapWeixinPay(activity, url)
                || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (!activity.isFinishing() && activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
    }
}
