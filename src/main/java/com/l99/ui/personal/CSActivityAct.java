/*
 * Opens a web page in a WebView screen titled for an activity, taking the address and a ticket
 * flag from the launching intent. When the flag is set the address goes through loadUrlWithTicket;
 * otherwise it goes straight to the WebView. When the screen is opened from the welcome flow, the
 * back button clears that marker and moves to the login screen instead.
 */
package com.l99.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.l99.bed.R;
import com.l99.base.CSBaseWebViewAct;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.login.Login;
import com.l99.widget.HeaderBackTopView;

public class CSActivityAct extends CSBaseWebViewAct {
    private String url;
    private WebView webView2;
    private boolean shouldAddTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras that hold the url.
        url = bundle.getString("url");
        shouldAddTicket = bundle.getBoolean("isShouldAddTicket", false);

        if (shouldAddTicket) {
            loadUrlWithTicket(url);
        } else {
            // Relies on setupWebView having stored the WebView before this point.
            webView2.loadUrl(url);
        }

    }

    @Override
    protected void setTitleTop(HeaderBackTopView viewTop) {
        viewTop.setTitle("活动详情");
        viewTop.setBackVisible(true);

        if (PrefsHelper.getString(AppConstants.whereToWebview, "").equals("from_welcome")) {
            viewTop.getViewTopBack().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The marker is cleared and committed before leaving, so later visits use the
                    // normal back behavior.
                    PrefsHelper.putString(AppConstants.whereToWebview, "");
                    PrefsHelper.commit();
                    Navigator.startActivity(CSActivityAct.this, Login.class, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                    CSActivityAct.this.finish();
                }
            });

        }
    }

    @Override
    protected RelativeLayout getContainer() {
        return null;
    }


    @Override
    protected void setupWebView(WebView webView2) {
        this.webView2 = webView2;
    }
}
