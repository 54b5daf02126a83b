/*
 * Opens the exchange web page in the base web-view screen. It appends an encoded auth value from
 * buildBasicAuth and isNew=true to the query, and reloads the page whenever the activity restarts.
 */
package com.l99.ui.personal;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.l99.base.CSBaseWebViewAct;
import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 兑换页面
 */
public class CSConvertAct extends CSBaseWebViewAct {

    private String url = "https://app.example/nyx-h5/lotteryPoint/lottery.html";
    private WebView webView3;

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setTitle(getResources().getString(R.string.convert));
        headerBackTopView.setBackVisible(true);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // webView3 is assigned in setupWebView, so this reload depends on that having run first.
        webView3.reload();
    }

    @Override
    protected void setupWebView(final WebView webView) {
        try {
            // The url field is appended in place, so a second setupWebView call on the same
            // instance would add a second query string.
            url += "?auth=" + URLEncoder.encode(buildBasicAuth(), "UTF-8");
            url += "&isNew=" + URLEncoder.encode("true", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        webView.loadUrl(url);
        webView3 = webView;

    }

    @Override
    protected RelativeLayout getContainer() {
        return null;
    }
}
