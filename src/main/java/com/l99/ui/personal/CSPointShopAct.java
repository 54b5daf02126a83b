/*
 * Hosts the points mall as a web page inside the shared web-view activity. The start page depends
 * on the test-server preference, and back navigation walks the page history before the activity
 * closes. A header with back and more buttons is shown unless the intent flags a launch from the
 * index. The more button opens a dialog whose entries load further shop pages into the same web
 * view. EventBus registration in onCreate is paired with unregistering in onDestroy, and GroupTag
 * events with any tag other than "mall" take the same back step.
 */
package com.l99.ui.personal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.l99.DoveboxApp;
import com.l99.base.CSBaseWebViewAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nav.PrefsHelper;
import com.l99.ui.index.GroupTag;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

public class CSPointShopAct extends CSBaseWebViewAct {

    public WebView shopWebView;

    /**
     * Kept relative so onCreate can prefix it with the server base address; it is only rewritten
     * when it lacks an http scheme.
     */
    private String defaultUrl = "/nyx-h5/showGift.html?ticket=&expire=&colorType=1";

    /**
     * Built from the base address when the activity is constructed, and used only when the
     * test-server preference is on.
     */
    private String devUrl = SensitiveWordFilter.getBaseUrl() + "/nyx-h5/showGift.html?ticket=&expire=&colorType=1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any page loads so that GroupTag events reach onEventMainThread;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (PrefsHelper.getBoolean(DoveboxApp.testServerSetting, false))
            loadUrlWithTicket(devUrl);
        else {
            // Relative path: prefix it with the server base address
            if (!defaultUrl.contains("http"))
                defaultUrl = SensitiveWordFilter.getBaseUrl() + defaultUrl;
            loadUrlWithTicket(defaultUrl);
        }
    }

    @Override
    protected void setTitleTop(HeaderBackTopView mHeaderView) {
        // With the from_index extra set to true the header is hidden, so neither the back button
        // nor the more menu is wired.
        if (getIntent() != null && getIntent().getBooleanExtra("from_index", false))
            mHeaderView.setVisibility(View.GONE);
        else {
            mHeaderView.setVisibility(View.VISIBLE);
            mHeaderView.setTitle(getResources().getString(R.string.point_mall));
            mHeaderView.setBackVisible(true);
            mHeaderView.getViewTopBack().setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    goBack();
                }
            });
            mHeaderView.setOptionBackgroundResource(R.drawable.more_selector);
            mHeaderView.setOptionImageVisible(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showMoreDialog();
                }

            });
        }
    }

    /**
     * Steps back through the web view's history first; only when there is none left does it close
     * the activity with a slide-out animation.
     */
    final void goBack() {
        if (webView != null && webView.canGoBack())
            webView.goBack();
        else {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void setupWebView(WebView webView) {
        this.shopWebView = webView;
    }

    @Override
    protected RelativeLayout getContainer() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppUtils.reportEvent("bonusMallP_back_click");
    }

    /**
     * Assigned by showMoreDialog and dismissed by moreClickListener, so the listener relies on the
     * dialog having been shown first.
     */
    Dialog dialog;
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exchange_record:
                    loadUrlWithTicket("http://shop.example/nyx-h5/exchangeRecord.html?ticket=&expire=&colorType=1");
                    dialog.dismiss();
                    break;

                case R.id.delivery_address:
                    loadUrlWithTicket("http://shop.example/nyx-h5/saveAddress.html?ticket=&expire=&colorType=1");
                    dialog.dismiss();
                    break;

                case R.id.withdraw_cash:
                    loadUrlWithTicket("http://cdn.shop.example/cash/record.html?ticket=");
                    dialog.dismiss();
                    break;
            }
        }
    };

    final void showMoreDialog() {
        dialog = DialogUtil.createMoreDialog(this, moreClickListener);
        dialog.show();
    }

    /**
     * EventBus delivers this on the main thread; tag "mall" leaves the page as it is, while any
     * other tag acts like a back press.
     */
    public void onEventMainThread(GroupTag event) {
        if (!event.getTag().equals("mall")) {
            goBack();
        }
    }
}
