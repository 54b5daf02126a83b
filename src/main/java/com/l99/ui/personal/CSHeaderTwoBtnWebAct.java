/*
 * Hosts one web view that two radio buttons switch between two pages whose URLs and labels arrive
 * as intent extras, with its own back icon and close control in place of the base title bar.
 * onCreate binds the views before reading the intent, because initFromIntent checks and labels the
 * buttons that bindViews looks up. Back steps through web history before leaving, while close
 * leaves at once.
 */
package com.l99.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.base.CSBaseWebViewAct;
import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

public class CSHeaderTwoBtnWebAct extends CSBaseWebViewAct implements View.OnClickListener {

    private RadioButton firstButton;
    private RadioButton secondButton;
    private TextView closeView;
    private boolean firstBtnChecked = true;
    private String firstUrl;
    private String secondUrl;
    private String firstBtnText;
    private String secondBtnText;
    private Map<Integer, String> secondUrls = new HashMap<>();
    private Map<Integer, String> firstUrls = new HashMap<>();
    private boolean leavingPage;
    private boolean firstSelected;

    @Override
    protected RelativeLayout createContentView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so root layout params from the XML are not applied at this
        // point.
        RelativeLayout contentView = (RelativeLayout) inflater.inflate(R.layout.layout_header_two_btn_web, null);
        return contentView;
    }


    @Override
    protected void onWebViewReady(WebView webView) {

    }

    @Override
    protected void setTitleTop(HeaderBackTopView titleTop) {
        // The inflated layout carries its own back icon, tabs and close control, so the base
        // header is hidden.
        titleTop.setVisibility(View.GONE);
    }

    /**
     * Both tabs load into the same web view, so switching tabs replaces the page instead of
     * keeping two pages alive. icon_back goes through this class's onBackPressed and so walks web
     * history first; close calls the superclass directly and skips that history check.
     */
    @Override
    public void onClick(View v) {
        WebView webView;
        String url;
        switch (v.getId()) {
            case R.id.firstBtn:
                // The selection flag is updated before the null check, so it follows the tap even
                // when no web view exists yet.
                firstSelected = true;
                if (mWebView == null) return;
                webView = mWebView;
                url = firstUrl;
                break;

            case R.id.secondBtn:
                firstSelected = false;
                if (mWebView == null) return;
                webView = mWebView;
                url = secondUrl;
                break;
            case R.id.icon_back:
                onBackPressed();
                return;
            case R.id.close:
                // Calling super bypasses the canGoBack check in this class's onBackPressed, so
                // close leaves even when there is web history.
                super.onBackPressed();
                return;

            default:
                return;

        }
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initFromIntent, which uses the buttons found here.
        bindViews();
        initFromIntent();
    }

    /**
     * Reads the two URLs, two labels and the preferred tab, then picks which page to load first.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        if (intent == null) return;

        Bundle args = intent.getExtras();
        if (args == null) return;

        firstUrl = args.getString("first_url", null);
        secondUrl = args.getString("second_url", null);
        firstBtnText = args.getString("first_btn_text", null);
        secondBtnText = args.getString("second_btn_text", null);
        // Defaults to true, so the first tab is preferred unless the caller turns it off.
        firstBtnChecked = args.getBoolean("first_btn_is_checked", true);

        // The first tab wins only with a non-empty URL and the flag set; otherwise the second tab
        // is used if its URL is non-empty. Example: first_url empty, second_url set, flag true
        // gives the second tab. With both URLs empty nothing is loaded or checked.
        if (!TextUtils.isEmpty(firstUrl) && firstBtnChecked) {
            firstSelected = true;
            firstButton.setChecked(true);
            firstUrls.put(1, firstUrl);
            mWebView.loadUrl(firstUrl);
        } else if (!TextUtils.isEmpty(secondUrl)) {
            firstSelected = false;
            secondButton.setChecked(true);
            mWebView.loadUrl(secondUrl);
            secondUrls.put(1, secondUrl);
        }
        // An empty or absent label leaves the button's layout text unchanged.
        if (!TextUtils.isEmpty(firstBtnText)) {
            firstButton.setText(firstBtnText);
        }
        if (!TextUtils.isEmpty(secondBtnText)) {
            // The second button is made visible here, and only when a label for it is given.
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setText(secondBtnText);
        }

    }

    private void bindViews() {
        if (mWebView == null) return;
        if (mContentLayout == null) return;

        View backIcon = mContentLayout.findViewById(R.id.icon_back);
        backIcon.setOnClickListener(this);

        firstButton = (RadioButton) mContentLayout.findViewById(R.id.firstBtn);
        secondButton = (RadioButton) mContentLayout.findViewById(R.id.secondBtn);

        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);

        closeView = (TextView) mContentLayout.findViewById(R.id.close);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Walks back through the web view's own history; the activity closes only once no earlier
        // page remains.
        if (mWebView != null && mWebView.canGoBack()) {
            leavingPage = true;
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both URL maps when the activity is destroyed.
        firstUrls.clear();
        secondUrls.clear();
    }

    @Override
    protected void onWebPageLoaded() {
        leavingPage = true;
    }
}
