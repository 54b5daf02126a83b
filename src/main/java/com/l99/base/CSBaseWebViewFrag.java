/*
 * Base fragment that hosts a web page and passes app events into its JavaScript. onCreateView
 * takes the root from the superclass, records the activity, and wires the web view through
 * WebViewLoader with callbacks that track the current URL and title. It then lets the subclass
 * adjust the view in onWebViewReady, loads the URL from the arguments, and registers with
 * EventBus. Payment, share and contact-pick results go back to the page as javascript: calls, and
 * back presses walk the page history before finishing the activity. onDestroyView unregisters and
 * tears down the web view, pairing with the setup in onCreateView.
 */
package com.l99.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.l99.bed.R;
import com.l99.bedutils.web.WebViewLoader;
import com.l99.events.BackPressEvent;
import com.l99.events.ShareCallbackEvent;
import com.l99.events.WxPayCallbackEvent;
import com.l99.interfaces.WebViewCallback;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ToastUtil;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 包含webview的fragment基类。
 */

public abstract class CSBaseWebViewFrag extends CSBaseFrag {

    /**
     * 是否优先使用自己定制的layout，并返回对应layout
     *
     * @return 目标layout
     */
    protected int getCustomLayoutId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        int id = getCustomLayoutId();
        // A subclass returns a nonzero layout id to replace the default; its root must be a
        // RelativeLayout, because onCreateView casts it.
        if (id != 0) {
            return id;
        }
        return R.layout.base_webview_frag_layout;
    }

    private RelativeLayout rootLayout;
    protected WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) super.onCreateView(inflater, container, savedInstanceState);
        // The activity is captured before initWebView because WebViewLoader.init and loadUrl both
        // use it.
        activity = getActivity();
        initWebView();
        registerEventBus();
        return rootLayout;

    }

    private void initWebView() {
        if (rootLayout == null) {
            return;
        }
        webView = (WebView) rootLayout.findViewById(R.id.base_webview);
        View progressBar = rootLayout.findViewById(R.id.loadingProgressBar);
        WebViewLoader.init(activity, webView, new WebViewCallback() {

            @Override
            public String onUrlChanged(String url) {
                setUrl(url);
                return url;
            }

            @Override
            public String onTitleChanged(String title) {
                setPageTitle(title);
                return title;
            }
        }, progressBar);
        if (webView != null) {
            // The subclass hook runs before loadUrl, so its settings apply before the first page
            // starts loading.
            onWebViewReady(webView);
        }
        loadUrl();
    }

    /**
     * Webview准备完毕后的扩展预留
     *
     * @param webView 返回webview
     */
    protected abstract void onWebViewReady(WebView webView);

    /**
     * 加载Webview内容
     */
    private void loadUrl() {
        Bundle args = getArguments();
        if (args != null) {
            String url = args.getString("url");
            title = args.getString("title");
            // Reads the url, title and isShouldAddTicket arguments, with the flag false by
            // default. An empty url shows a toast instead of loading; a url already containing
            // ticket=, or the flag being set, selects loadWithTicket.
            boolean isAddTicket = args.getBoolean("isShouldAddTicket", false);
            if (TextUtils.isEmpty(url)) {
                ToastUtil.show("对不起，你访问的资源不存在");
            } else {
                if (url.contains("ticket=") || isAddTicket) {
                    WebViewLoader.loadWithTicket(activity, url, webView);
                } else {
                    WebViewLoader.load(url, activity, webView);
                }
            }
        }
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
        // The title is stored even before the header exists, but only a non-empty title replaces
        // the header text.
        if (headerView != null && !TextUtils.isEmpty(pageTitle)) {
            headerView.setTitle(pageTitle);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private Activity activity;
    private String url;
    private String title;
    private String pageTitle;
    private HeaderBackTopView headerView;

    @Override
    protected void setupHeader(HeaderBackTopView headerView) {
        // Default header title, shown until the page reports its own title through onTitleChanged.
        headerView.setTitle("活动");
        headerView.setBackVisible(true);
        this.headerView = headerView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayCallbackEvent event) {
        // The event result is passed as a quoted string argument, e.g. result 0 becomes
        // javascript:wxCallBack('0').
        String js = "javascript:wxCallBack('" + String.valueOf(event.getResult()) + "')";
        WebViewLoader.load(js, activity, webView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareCallbackEvent event) {
        String js = "javascript:shareCallback('" + String.valueOf(event.getResult()) + "')";
        WebViewLoader.load(js, activity, webView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Request code 1 returns a picked user: name, photo and account_id (0 when absent)
                // are passed to the page as getElements(id,'0',name,photo).
                if (data != null) {
                    String user_name = escapeJs(data.getStringExtra("name"));
                    String head_icon = escapeJs(data.getStringExtra("photo"));
                    long user_id = data.getLongExtra("account_id", 0);
                    final String js = "javascript:getElements('" + user_id + "','0','" + user_name + "','" + head_icon + "')";
                    WebViewLoader.load(js, this.activity, webView);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 转义后才能放入单引号包围的 JS 字符串
     */
    private static String escapeJs(String value) {
        // Null passes through, and string concatenation then writes the text null into the script.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again; e.g. O'Neil becomes O\'Neil.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onDestroyView() {
        // Unregistered here because registration happens per view in onCreateView; recreating the
        // view registers again.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            // Detached from the layout before it is destroyed, then nulled so goBackOrFinish falls
            // back to finishing the activity.
            rootLayout.removeView(webView);
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
    protected boolean isUserVisible;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Mirrors the visibility hint; it is false by default, so a fragment that is never marked
        // visible ignores back presses.
        isUserVisible=isVisibleToUser;
    }

    public void goBackOrFinish() {
        // Web history is used first; only on the first page does the activity finish, with a
        // slide-out animation.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(com.l99.R.anim.slide_in_from_left, com.l99.R.anim.slide_out_to_right);
        }
    }
    private Fragment parentFragment;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackPressEvent event) {
        // getParentFragment is read only on SDK 17 and above; below that parentFragment stays null
        // and the hidden-parent check never applies.
        if (Build.VERSION.SDK_INT >= 17) {
            parentFragment = getParentFragment();
        }
        // Every registered instance receives the event, so pages under a hidden parent and pages
        // not marked visible skip it, and only a visible page navigates.
        if (parentFragment != null && parentFragment.isHidden()) {
            return;
        }
        if (isUserVisible) {
            goBackOrFinish();
        }
    }
}
