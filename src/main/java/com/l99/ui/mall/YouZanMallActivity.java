/*
 * Hosts the mall storefront in a WebView and links its page scripts to native user info and WeChat
 * payments. getContainerView reads the user's profile from the launching Intent extras, sets up
 * the WeChat API, the Youzan JS bridge and a YouZanWebViewClient, then loads either the "link"
 * extra or the mall URL stored in preferences. The bridge calls back into this activity:
 * onCheckUserInfo pushes the saved profile to the page, onRequestWXPay forwards prepay data to
 * WeChat, and onWebReady enables the home button and the share menu. Three bottom buttons switch
 * pages, and a GroupTag event tagged "mall" on the EventBus acts like the back key.
 */
package com.l99.ui.mall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.index.GroupTag;
import com.l99.widget.HeaderBackTopView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youzan.sdk.YouzanJsBridge;
import com.youzan.sdk.YouzanJsHandler;
import com.youzan.sdk.YouzanJsHelper;
import com.youzan.sdk.YouzanPrePayData;
import com.youzan.sdk.YouzanShareData;

import de.greenrobot.event.EventBus;

@SuppressLint("NewApi")
public class YouZanMallActivity extends BaseAct implements View.OnClickListener, YouzanJsHandler {

    /**
     * Creates the CookieSyncManager singleton before using CookieManager, then removes every
     * stored cookie for all WebViews in the process.
     */
    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    protected View getContainerView() {

        // Builds the whole content view. All view fields, the bridge and the pay API are created
        // here, so the callbacks below rely on this having run first.
        final View view = getLayoutInflater().inflate(R.layout.activity_youzan_webview, null);
        // The client shows this dialog when a page starts loading and dismisses it when the page
        // finishes.
        loadingDialog = DialogUtil.createLoadingDialog(this, null);
        webView = (WebView) view.findViewById(R.id.webview);

        mainButton = view.findViewById(R.id.button_main);
        myListButton = view.findViewById(R.id.button_mylist);
        shoppingCartButton = view.findViewById(R.id.button_shopping_cart);
        mainButton.setOnClickListener(this);
        myListButton.setOnClickListener(this);
        shoppingCartButton.setOnClickListener(this);

        // An absent gender extra reads as 0 through getInt's default; absent string extras stay
        // null.
        final Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("userId");
        userName = bundle.getString("userName");
        nickName = bundle.getString("nickName");
        telephone = bundle.getString("telephone");
        link = bundle.getString("link");
        // A missing telephone becomes an empty string, so passUserInfo never hands the page null
        // for it; the other strings may still be null.
        if (TextUtils.isEmpty(telephone)) {
            telephone = "";
        }
        gender = bundle.getInt("gender");
        avatar = bundle.getString("avatar");
        // The registered API object is kept in wxApi and reused by sendWxPay.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The bridge is exposed to page scripts as "androidJS" and reports back through this
        // activity's YouzanJsHandler methods.
        jsBridge = new YouzanJsBridge("YOUR_YOUZAN_CLIENT_ID",
                "YOUR_YOUZAN_CLIENT_SECRET", this);

        webView.setWebViewClient(webViewClient);
        webView.addJavascriptInterface(jsBridge, "androidJS");

        final WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for the bridge and the helper calls to reach the page.
        webSettings.setJavaScriptEnabled(true);
        // Keeps the default user agent and appends a fixed token, for example "... Mobile
        // Safari/537.36 kdtunion_chuangshang 1.0".
        webSettings.setUserAgentString(webView.getSettings()
                .getUserAgentString() + " kdtunion_chuangshang 1.0");

        // A non-empty "link" extra replaces the URL read from preferences in the field
        // initializer. Otherwise the stored youzanUrl is loaded, whose default is an empty string.
        if(!TextUtils.isEmpty(link)){
            mallUrl = link;
        }
        webView.loadUrl(mallUrl);
        return view;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView hbtv) {
        // Restyles the title as a 72 by 20 dp highlighted label.
        TextView titleView = hbtv.getTitleView();
        titleView.setBackgroundResource(R.drawable.btn_top_checked_background);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        params.width = CommonUtils.dpToPx(72.0F);
        params.height = CommonUtils.dpToPx(20.0F);
        titleView.setTextColor(getResources().getColor(R.color.bg_header));

        Intent intent = getIntent();
        // When the screen is opened from the index tab, the whole header is hidden. Otherwise it
        // shows back, the mall title and a customer-service chat button.
        boolean loadFromIndex = intent.getBooleanExtra("from_index", false);
        if (loadFromIndex) {
            hbtv.setBackVisible(false);

            hbtv.setVisibility(View.GONE);

        } else {
            hbtv.setBackVisible(true);
            hbtv.setTitle(getResources().getString(R.string.mall_name));
            hbtv.setOptionBackgroundResource(R.drawable.icon_bed_service);
            hbtv.setOptionImageVisible(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The service user is built from preferences on the first tap and reused after
                    // that. Its photo becomes the chat target avatar.
                    if (user == null) {
                        loadUserInfo();
                    }
                    DoveboxApp.getInstance().setTargetAvatar(user.photo_path);
                    ActivityLauncher.startPrivateChat(YouZanMallActivity.this, user);
                }
            });
        }
    }

    private View mainButton, myListButton, shoppingCartButton;

    /**
     * Copies the service account's name, photo path and account ID from preferences into user,
     * each with a default. An existing user object is reused.
     */
    final void loadUserInfo() {
        if (user == null) {
            user = new NYXUser();
        }

        String name = PrefsHelper.getString(AppConstants.serviceName, getString(R.string.bed_mall));
        String photoPath = PrefsHelper.getString(AppConstants.servicePhotoPath, AppConstants.defaultPhotoPath);
        long accountId = PrefsHelper.getLong(AppConstants.serviceAccountId, AppConstants.specifiedId);
        user.name = name;
        user.photo_path = photoPath;
        user.account_id = accountId;
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history. Only when there is no history left does
        // the activity finish, sliding out to the right.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The menu is inflated only after onWebReady sets webReady and calls
        // invalidateOptionsMenu, so the share item appears only once the page is ready.
        if (webReady)
            menuInflater.inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            YouzanJsHelper.sharePage(webView);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckUserInfo() {
        // Bridge callback for the page's request for the current user; it sends the fields
        // captured from the Intent.
        passUserInfo(userId, nickName, userName, gender, telephone, avatar);
    }

    private void passUserInfo(final String userId, final String nickName,
                              final String userName, final int gender, final String telephone,
                              final String avatar) {
        // JavaScript interface calls arrive on a background thread, so the call into the page is
        // posted to the WebView's UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                YouzanJsHelper.passUserInfoToJs(webView, userId, nickName,
                        userName, gender, telephone, avatar);
            }
        });
    }

    @Override
    public void onGetShareData(YouzanShareData shareData) {
    }

    @Override
    public void onRequestWXPay(YouzanPrePayData prePayData) {
        // Unpacks the page's prepay data into the fields the WeChat pay request needs.
        sendWxPay(prePayData.getPrepayId(), prePayData.getTimeStamp(),
                prePayData.getNonceStr(), prePayData.getPartnerId(),
                prePayData.getSign());
    }

    public void sendWxPay(String prepayId, String timeStamp, String nonceStr,
                          String partnerId, String sign) {
        // appId matches the one registered in getContainerView. packageValue is the fixed
        // "Sign=WXPay" value that WeChat app payments use.
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.timeStamp = timeStamp;
        req.nonceStr = nonceStr;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        wxApi.sendReq(req);
    }

    private String nickName, userName, avatar, userId, telephone, link;
    /**
     * Set when the activity object is created, before getContainerView may replace it with the
     * link extra.
     */
    private String mallUrl = PrefsHelper.getString(AppConstants.youzanUrl, "");
    private int gender;

    WebView webView;
    NYXUser user;

    private YouzanJsBridge jsBridge;
    Dialog loadingDialog;
    private IWXAPI wxApi;

    /**
     * Set to true only by onWebReady; it controls whether the options menu is inflated.
     */
    private boolean webReady = false;

    /**
     * The client keeps a reference to this activity so it can reach webView and loadingDialog.
     */
    private final YouZanWebViewClient webViewClient = new YouZanWebViewClient(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy so that onEventMainThread receives
        // GroupTag events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWebReady() {
        // Bridge callback for when the page is ready. It enables the home button and rebuilds the
        // menu, so onCreateOptionsMenu now adds the share item.
        webReady = true;
        mainButton.setEnabled(true);
        invalidateOptionsMenu();
    }

    @Override
    public void onClick(View v) {
        // Each button loads a fixed page. When a user is logged in, it also reports an analytics
        // event with that user's gender as the parameter, so gender 1 sends "1".
        switch (v.getId()) {
            case R.id.button_main:
                webView.loadUrl(mallUrl);
                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    AppUtils.reportEventWithParam("" + DoveboxApp.getInstance().getCurrentUser().gender, "click_shop_home");
                }
                break;
            case R.id.button_mylist:
                webView.loadUrl("https://wap.koudaitong.com/v2/usercenter/it9e9ag8?spm=f9335327");
                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    AppUtils.reportEventWithParam("" + DoveboxApp.getInstance().getCurrentUser().gender, "click_shop_cart");
                }
                break;
            case R.id.button_shopping_cart:
                webView.loadUrl("https://wap.koudaitong.com/v2/trade/cart?source=weixin11&kdt_id=3136513&spm=f9335327_fake3136513_fake3136513");
                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    AppUtils.reportEventWithParam("" + DoveboxApp.getInstance().getCurrentUser().gender, "click_shop_order");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread. A tag of "mall" runs the same back handling as the hardware
     * key, so WebView history is used first.
     */
    public void onEventMainThread(GroupTag groupTag){
        if(groupTag.getTag().equals("mall")){
            onBackPressed();
        }
    }
}
