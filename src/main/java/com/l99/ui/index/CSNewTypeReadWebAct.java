/*
 * Shows a web page whose URL and title come from the launching intent, in a WebView set up in
 * getContainerView. Its WebViewClient shows a loading dialog when a page starts and dismisses it
 * when the page finishes. On each page start, updateLeftTitleVisibility tracks navigation away
 * from the start URL to decide whether the header's close label is shown. Back first walks web
 * history, then turns landscape to portrait, and only then finishes; the header also offers close
 * and reload.
 */
package com.l99.ui.index;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v13.app.ActivityCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.display.DisplayUtils;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.widget.HeaderBackTopView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CSNewTypeReadWebAct extends BaseAct {

    private WebView webView;
    /**
     * Becomes true once the intent URL starts loading, and is reset when the first different URL
     * is recorded.
     */
    private boolean urlLoaded = false;
    private String url;
    /**
     * The first URL started after the intent URL; once set, it is never cleared.
     */
    private String redirectUrl = null;
    private TextView leftTitleView;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void setTitleTop(HeaderBackTopView top) {
        top.resetStyle();
        // Resolved color int for the text views, while setTitleTextColor receives the resource id
        // itself; both refer to darkgray.
        int tintColor = ActivityCompat.getColor(DoveboxApp.context, R.color.darkgray);
        top.setTitleTextColor(R.color.darkgray);
        TextView titleView = top.getTitleView();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(tintColor);

        top.setBackListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        leftTitleView = top.getLeftTitleView();
        int padding = DisplayUtils.dpToPx(8.0F);
        leftTitleView.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) leftTitleView
                .getLayoutParams();
        // Moves the close label 40 dp in from its parent's left edge.
        marginParams.setMargins(DisplayUtils.dpToPx(40.0F), 0, 0, 0);
        leftTitleView.setText(getString(R.string.close));
        leftTitleView.setTextColor(tintColor);
        leftTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top.setOptionImageVisible(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        top.setOptionBackgroundResource(R.drawable.nav_btn_refresh_n);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history first, so finishing happens only on the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (this
                    .getResources()
                    .getConfiguration()
                    .orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape, back switches to portrait and stays; a further back press in
                // portrait finishes.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        }
    }

    @Override
    protected View getContainerView() {

        mRootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.tengxun_webview_layout,
                (ViewGroup) mRootView, false);
        webView = (WebView) mRootView.findViewById(R.id.base_webview);
        /***
         * webview settings
         *
         */
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAppCacheEnabled(true);
        String cacheDirPath = this
                .getApplicationContext()
                .getDir("cache", Context.MODE_PRIVATE)
                .getPath();
        webSetting.setAppCachePath(cacheDirPath);
        // LOAD_NO_CACHE together with clearCache(true) makes each load fetch pages afresh rather
        // than from the cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.requestFocus();
        webView.clearCache(true);

        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.setScrollbarFadingEnabled(false);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                updateLeftTitleVisibility(url);
                // The dialog is created once and reused on every later page start.
                if (loadingDialog == null) {
                    loadingDialog = DialogUtil.createLoadingDialog((Context) CSNewTypeReadWebAct.this);
                }
                // Skipped while the activity is finishing, so the dialog is never shown or
                // dismissed on a closing window.
                if (!isFinishing() && loadingDialog != null) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error instead of continuing.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (!isFinishing() && loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });

        url = getIntent().getStringExtra("url");
        String frontText = getIntent().getStringExtra("title");
        // The title is applied only when the intent carries one and the header exists.
        if (!TextUtils.isEmpty(frontText) && top != null) {
            top.setTitle(frontText);
        }
        if (webView != null) {
            webView.loadUrl(url);
        }

        return mRootView;
    }

    /**
     * Trace: the intent URL A starts, so urlLoaded turns true and the label stays visible. Page B
     * starts, B differs from A, so redirectUrl becomes B and the label is hidden. Page C shows it
     * again, and returning to B hides it again. The this.url.equals call at the second check only
     * runs when urlLoaded is true, which needs a non-empty url.
     */
    public void updateLeftTitleVisibility(String url) {
        if (!TextUtils.isEmpty(this.url) && this.url.equals(url)) {
            if (!urlLoaded) {
                urlLoaded = true;
            }
        }

        if (urlLoaded && redirectUrl == null) {
            if (!this.url.equals(url)) {
                urlLoaded = false;
                redirectUrl = url;
            }
        }

        if (!TextUtils.isEmpty(redirectUrl) && redirectUrl.equals(url)) {
            leftTitleView.setVisibility(View.GONE);
        } else {
            leftTitleView.setVisibility(View.VISIBLE);
        }

    }
}
