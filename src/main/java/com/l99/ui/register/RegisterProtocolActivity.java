/*
 * Shows the user agreement in a web view that loads one fixed page over HTTP, under a header with
 * a back button and the user-protocol string as its title.
 */
package com.l99.ui.register;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.l99.base.CSBaseWebViewAct;
import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;

public class RegisterProtocolActivity extends CSBaseWebViewAct
{

    @Override
    protected void setTitleTop(HeaderBackTopView header)
    {
         header.setTitle(getString(R.string.user_protocol));
         header.setBackVisible(true);
    }

    @Override
    protected void setupWebView(WebView webView)
    {
        webView.loadUrl("http://agreement.example/sharePage/userAgreement.html");
    }

    @Override
    protected RelativeLayout getContainer()
    {
        return null;
    }

}
