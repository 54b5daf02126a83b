/*
 * Shows the fixed help page in the base web-view screen under a titled header with a back button;
 * setupWebView loads the url field unchanged.
 */
package com.l99.ui.personal;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.l99.base.CSBaseWebViewAct;
import com.l99.widget.HeaderBackTopView;

/**
 * 帮助
 */
public class CSHelpAct extends CSBaseWebViewAct {
    private String url = "https://app.example/help/help.html";

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setTitle("帮助");
        headerBackTopView.setBackVisible(true);
    }

    @Override
    protected void setupWebView(WebView webView) {
        webView.loadUrl(url);
    }

    @Override
    protected RelativeLayout getContainer() {
        return null;
    }
}
