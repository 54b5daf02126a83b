/*
 * Shows a web page whose URL comes from the intent extra "url". The "isrecommendedapps" extra
 * selects one of two WebViewClients and the title. In recommended-apps mode, pages outside the
 * start URL are handed to an external ACTION_VIEW intent, and a short-lived lastRedirectPath stops
 * the same path from being launched twice. In normal mode, links load in place and .apk URLs go to
 * UpdateService. A loading dialog is shown when each page starts and dismissed when it finishes.
 * Back first walks the WebView history, then closes the screen.
 */
package com.l99.ui.personal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.l99.UpdateService;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.cache.Logger2;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.widget.HeaderBackTopView;

public class WebViewInfoActivity extends BaseAct {
    private FrameLayout containerLayout;
    private boolean recommendedApps;
    WebView webView;
    /**
     * The start URL; recommended-apps mode matches pages against it and startApkUpdate compares
     * hosts with it. It is null when the extras lack "url".
     */
    String url;
    /**
     * The path after ".com/" of the last URL sent to an external viewer. resetRedirectRunnable
     * clears it 800 ms after the latest page start.
     */
    String lastRedirectPath;
    Dialog loadingDialog;
    Handler handler = new Handler();
    Runnable resetRedirectRunnable = new Runnable() {
        @Override
        public void run() {
            lastRedirectPath = "";
        }
    };

    @Override
    protected View getContainerView() {
        // Extras are read before setupWebView because that method uses recommendedApps to choose
        // the client. Without extras, the normal client is set and nothing is loaded.
        Bundle bundle = getIntent().getExtras();
        containerLayout = (FrameLayout) getLayoutInflater().inflate(
                R.layout.base_scroll_level_layout, null);
        if (bundle != null) {
            url = bundle.getString("url");
            recommendedApps = bundle.getBoolean("isrecommendedapps", false);
            setupWebView(url);
        } else
            setupWebView("");
        return containerLayout;
    }

    @SuppressLint("NewApi")
    private void setupWebView(String url) {
        webView = (WebView) containerLayout.findViewById(R.id.webview_level);
        loadingDialog = DialogUtil.createLoadingDialog(this, null);
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        if (recommendedApps) {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url1,
                        Bitmap favicon) {
                    // Removing before reposting keeps a single reset pending, so it always fires
                    // 800 ms after the most recent page start.
                    handler.removeCallbacks(resetRedirectRunnable);
                    handler.postDelayed(resetRedirectRunnable, 800);
                    if (WebViewInfoActivity.this != null
                            && !WebViewInfoActivity.this.isFinishing()
                            && loadingDialog != null) {
                        loadingDialog.show();
                    }

                    if (url1.contains(WebViewInfoActivity.this.url)) {
                        super.onPageStarted(view, url1, favicon);
                    } else {
                        String currentPath = url1.substring(
                                url1.indexOf(".com/") + ".com/".length(),
                                url1.length());
                        // The external viewer opens only when there is no recent path or neither
                        // path contains the other. Within the 800 ms window, "app/1" followed by
                        // "app/1/dl" launches only once.
                        if (TextUtils.isEmpty(lastRedirectPath)
                                || !(currentPath.contains(lastRedirectPath) || lastRedirectPath
                                        .contains(currentPath))) {
                            lastRedirectPath = currentPath;
                            Uri uri = Uri.parse(url1);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url1) {
                    super.onPageFinished(view, url1);
                    if (WebViewInfoActivity.this != null
                            && !WebViewInfoActivity.this.isFinishing()
                            && loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (WebViewInfoActivity.this != null
                            && !WebViewInfoActivity.this.isFinishing()
                            && loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                        String newUrl) {
                    // The new link is loaded in this same view rather than in an outside browser.
                    webView.loadUrl(newUrl);
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url,
                        Bitmap favicon) {
                    if (WebViewInfoActivity.this != null
                            && !WebViewInfoActivity.this.isFinishing()
                            && loadingDialog != null) {
                        loadingDialog.show();
                    }

                    // Any URL containing ".apk" goes to startApkUpdate and is not passed to the
                    // superclass; the dialog has already been shown.
                    if (url.contains(".apk")) {
                        startApkUpdate(url);
                    } else {
                        super.onPageStarted(view, url, favicon);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            Logger2.info("tag", "canGoBack");
        } else {
            // The "from_welcome" marker is removed and committed so it takes effect only once, and
            // the index screen is opened in place of simply closing.
            if ("from_welcome".equals(PrefsHelper.getString(
                    AppConstants.whereToWebview, null))) {
                PrefsHelper.remove(AppConstants.whereToWebview);
                PrefsHelper.commit();
                Navigator.startActivity(this, IndexTabHostActivity.class,
                        R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                this.finish();
            } else {
                Logger2.info("tag", "can not  GoBack");
                this.finish();
                overridePendingTransition(R.anim.slide_in_from_left,
                        R.anim.slide_out_to_right);
            }
        }
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        if (recommendedApps) {
            headerBackTopView.setTitle("应用推荐");
        } else {
            headerBackTopView.setTitle("活动详情");
        }
        headerBackTopView.setBackVisible(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen in recommended-apps mode steps back one page, for example
        // after coming back from an external viewer.
        if (recommendedApps && webView.canGoBack()) {
            webView.goBack();
        }
    }

    /* 更新apk：只下载与打开的页面同一主机的 apk */
    final void startApkUpdate(String url) {
        int startIndex = url.lastIndexOf("/") + 1;
        int endIndex = url.lastIndexOf(".apk");
        if (startIndex < endIndex && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(this.url).getHost())) {
            String titleId = url.substring(startIndex, endIndex);
            Intent i = new Intent(WebViewInfoActivity.this,
                    UpdateService.class);
            i.putExtra("titleId", titleId);
            i.putExtra("url", url);
            startService(i);
        }
    }

}
