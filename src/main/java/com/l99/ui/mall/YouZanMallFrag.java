/*
 * Hosts a Youzan store page in a WebView inside a fragment. onCreateView takes the store address
 * from the url argument or preferences and builds the WeChat API and the Youzan JS bridge, with
 * this fragment as the bridge's handler. It exposes the bridge to the page as androidJS, enables
 * JavaScript, extends the user agent, loads the address and registers for EventBus. The page calls
 * back through the bridge: onWebReady enables the main button, onCheckUserInfo pushes the
 * signed-in user into the page, and onRequestWXPay forwards a prepay order to WeChat.
 * onDestroyView unregisters and destroys the WebView, and the handlers that touch it check it for
 * null.
 */
package com.l99.ui.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.event.BackEvent;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.AppConstants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youzan.sdk.YouzanJsBridge;
import com.youzan.sdk.YouzanJsHandler;
import com.youzan.sdk.YouzanJsHelper;
import com.youzan.sdk.YouzanPrePayData;
import com.youzan.sdk.YouzanShareData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Youzan store as a page of a host activity (YouZanMallActivity is the same store as a screen
 * of its own). The store address is the "url" argument, else the configured youzan address. The
 * signed-in user is passed to the store page when it asks, WeChat pay requests go to WeChat, and a
 * BackEvent from the host goes back in the page, or closes the host on the first page.
 */
@SuppressLint("SetJavaScriptEnabled")
public class YouZanMallFrag extends Fragment implements View.OnClickListener, YouzanJsHandler {

    private WebView webView;
    private View mainButton;
    private String mallUrl;
    private IWXAPI wxApi;
    private YouzanJsBridge jsBridge;
    private boolean webReady = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_youzan_webview, container, false);
        webView = (WebView) view.findViewById(R.id.webview);
        mainButton = view.findViewById(R.id.button_main);
        mainButton.setOnClickListener(this);
        view.findViewById(R.id.button_mylist).setOnClickListener(this);
        view.findViewById(R.id.button_shopping_cart).setOnClickListener(this);

        // An empty or absent url argument falls back to the stored youzan address, which defaults
        // to empty.
        mallUrl = getArguments() != null ? getArguments().getString("url") : null;
        if (TextUtils.isEmpty(mallUrl)) {
            mallUrl = PrefsHelper.getString(AppConstants.youzanUrl, "");
        }

        wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        jsBridge = new YouzanJsBridge("YOUR_YOUZAN_CLIENT_ID", "YOUR_YOUZAN_CLIENT_SECRET", this);

        webView.setWebViewClient(new StoreWebViewClient());
        // Page script reaches the bridge under this name, and the bridge calls back into this
        // fragment's YouzanJsHandler methods.
        webView.addJavascriptInterface(jsBridge, "androidJS");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Appends a marker to the default user agent instead of replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " kdtunion_chuangshang 1.0");
        // With no address at all nothing is loaded here.
        if (!TextUtils.isEmpty(mallUrl)) {
            webView.loadUrl(mallUrl);
        }
        // Registered here and unregistered in onDestroyView, so BackEvents arrive only while the
        // view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.stopLoading();
            // The field is nulled so the click, back and user-info handlers can tell the WebView
            // is gone.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackEvent event) {
        // Only a visible fragment reacts, so a hidden store page neither navigates nor closes the
        // host.
        if (!isVisible()) {
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
            // The closing screen slides out to the right.
            getActivity().overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    @Override
    public void onClick(View v) {
        if (webView == null) return;
        switch (v.getId()) {
            case R.id.button_main:
                // The main button returns to the store's start address.
                webView.loadUrl(mallUrl);
                break;
            case R.id.button_mylist:
                webView.loadUrl("http://wap.koudaitong.com/v2/usercenter/it9e9ag8?spm=f9335327");
                break;
            case R.id.button_shopping_cart:
                webView.loadUrl("http://wap.koudaitong.com/v2/trade/cart?source=weixin11&kdt_id=3136513&spm=f9335327_fake3136513_fake3136513");
                break;
            default:
                break;
        }
    }

    @Override
    public void onWebReady() {
        webReady = true;
        if (mainButton != null) {
            // The main button is enabled once the page reports the bridge ready.
            mainButton.setEnabled(true);
        }
    }

    @Override
    public void onGetShareData(YouzanShareData shareData) {
    }

    /**
     * The store asks who is signed in: the same fields YouZanMallActivity gets from its starter
     * (userName is "a" plus long_no, gender 1 stays 1 and every other value is sent as 2).
     */
    @Override
    public void onCheckUserInfo() {
        final NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        // Nothing is sent when no user is signed in or the view has already been destroyed.
        if (user == null || webView == null) {
            return;
        }
        final String telephone = user.mobile_phone == null ? "" : user.mobile_phone;
        final int gender = user.gender == 1 ? 1 : 2;
        String photo = user.photo_path == null ? "" : user.photo_path;
        // A photo path that already contains http: is used as it is; any other path, an empty one
        // included, goes through AvatarUrls.avatar90Url.
        final String avatar = photo.contains("http:") ? photo : AvatarUrls.avatar90Url(photo);
        // The values are fixed first and the script call is posted to the WebView's thread; the
        // run re-checks webView because onDestroyView may run in between.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    YouzanJsHelper.passUserInfoToJs(webView, user.account_id + "", user.name,
                            "a" + user.long_no, gender, telephone, avatar);
                }
            }
        });
    }

    @Override
    public void onRequestWXPay(YouzanPrePayData prePayData) {
        // Builds the WeChat pay request from the store's prepay data, with the fixed package value
        // Sign=WXPay and the same app id that onCreateView registered.
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = prePayData.getPartnerId();
        req.prepayId = prePayData.getPrepayId();
        req.timeStamp = prePayData.getTimeStamp();
        req.nonceStr = prePayData.getNonceStr();
        req.packageValue = "Sign=WXPay";
        req.sign = prePayData.getSign();
        wxApi.sendReq(req);
    }

    private class StoreWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After each finished page the store script is told the bridge is ready.
            YouzanJsHelper.setWebReady(view);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Refuse to load pages whose certificate is invalid
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Activity activity = getActivity();
            // WeChat wap payment addresses go to YouzanJsHelper, which returns true when it took
            // the address. This is skipped when the fragment is detached, and other addresses get
            // the default behaviour.
            return (activity != null && YouzanJsHelper.handlerWapWeixinPay(activity, url))
                    || super.shouldOverrideUrlLoading(view, url);
        }
    }
}
