/*
 * Shows a hall mini-game page full-screen in the base web-view screen with the header hidden.
 * onCreate loads the page through loadUrlWithTicket after the base setup has run. The back key
 * closes the activity with a slide transition instead of being passed on.
 */
package com.l99.ui.personal;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.l99.base.CSBaseWebViewAct;
import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.l99.widget.HeaderBackTopView;

/**
 * 大厅小游戏
 */
public class CSHallGameAct extends CSBaseWebViewAct {

    private String url = "https://app.example/bet/index.html?ticket=&expire=";
    private WebView webView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate so the base class has finished its own setup before the
        // page is requested.
        loadUrlWithTicket(url);
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setVisibility(View.GONE);
    }

    @Override
    protected void setupWebView(WebView webView) {
        webView4 = webView;
    }

    @Override
    protected RelativeLayout getContainer() {
        return null;
    }

    /**
     * Keys other than back are left to the system (through the base class). Back is consumed, and
     * acts only when it isn't a repeated touch.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (!CommonUtils.isRepeatedTouch()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    // The slide-out matches the transition other screens use when leaving.
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);

                    break;
            }
        }
        return  true;
    }
}
