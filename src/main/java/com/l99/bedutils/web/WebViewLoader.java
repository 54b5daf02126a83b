/*
 * Static helpers around an X5 WebView. init applies the settings and hooks page events to an
 * optional progress view and WebViewCallback. load calls loadUrl unless the view is missing or the
 * activity is finishing. loadWithTicket asks the server for a ticket for the signed-in user, fills
 * it into the URL and then goes through load. The progress view and callback may each be null;
 * every use of them is checked first.
 */
package com.l99.bedutils.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.interfaces.WebViewCallback;
import com.l99.nyx.data.NYXResponse;
import com.l99.utils.ResponseCode;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 网页 fragment 的 X5 WebView：设置、地址与标题回调、加载进度，以及带登录凭证（ticket）的加载。
 */
public class WebViewLoader {

    /**
     * 开启脚本与本地存储；页面地址、标题变化时回调 callback；progressBar 在加载中显示并随进度更新；
     * apk 下载地址交给系统打开。
     */
    public static void init(final Activity activity, WebView webView, final WebViewCallback callback,
                            final View progressBar) {
        // With no view nothing is configured, not even the clients.
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setAppCacheEnabled(true);
        // getDir creates the app-private cache directory if it does not exist yet.
        settings.setAppCachePath(activity.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The mixed-content setting exists only from API 21; there, HTTPS pages do not load HTTP
        // subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing .apk anywhere goes to the system as a view intent. Returning
                // true keeps it out of the WebView, and false lets the WebView load every other
                // URL itself.
                if (url.contains(".apk")) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Also runs for redirects, so the callback can receive several URLs per
                // navigation.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (callback != null) {
                    callback.onUrlChanged(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (callback != null) {
                    // The title is sent here as well as in onReceivedTitle, so the callback may
                    // get the same title twice.
                    callback.onUrlChanged(url);
                    callback.onTitleChanged(view.getTitle());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page with a certificate error; it is never
                // allowed to proceed.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A plain View that is not a ProgressBar is only shown and hidden. At 100 it is
                // hidden even before onPageFinished arrives.
                if (progressBar instanceof ProgressBar) {
                    ((ProgressBar) progressBar).setProgress(newProgress);
                }
                if (progressBar != null && newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callback != null) {
                    callback.onTitleChanged(title);
                }
            }
        });
    }

    /** 加载网页地址或执行 "javascript:" 脚本；页面已关闭时不再加载。 */
    public static void load(String url, Activity activity, WebView webView) {
        // A null activity skips only the finishing check. A javascript: string goes through
        // loadUrl like an address.
        if (webView == null || TextUtils.isEmpty(url) || (activity != null && activity.isFinishing())) {
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * 先向服务器取当前用户的凭证，把地址里的 "ticket=" 与 "expire=" 填上后加载；未登录时按原地址加载。
     */
    public static void loadWithTicket(final Activity activity, final String url, final WebView webView) {
        // Without a signed-in user no ticket is fetched, and the URL is loaded unchanged.
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            load(url, activity, webView);
            return;
        }
        NyxApiClient.getInstance().getTicket().enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                NYXResponse result = response.body();
                // Any failure code, missing body or missing data falls back to the original URL.
                if (result != null && result.code == ResponseCode.NYX_CODE_SUCCESS && result.data != null) {
                    // Example with ticket T and expire E: page?ticket=&expire= becomes
                    // page?ticket=T&expire=E. A URL with neither marker is left as it was.
                    String ticketUrl = url.replace("ticket=", "ticket=" + result.data.ticket)
                            .replace("expire=", "expire=" + result.data.expire);
                    // The response arrives later, and load checks isFinishing again, so nothing
                    // loads once the page has closed.
                    load(ticketUrl, activity, webView);
                } else {
                    load(url, activity, webView);
                }
            }
        });
    }
}
