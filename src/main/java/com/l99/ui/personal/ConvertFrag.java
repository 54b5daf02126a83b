/*
 * Shows a lottery page in a WebView and gives it native data through three JavaScript objects:
 * "header" returns an authorization JSON, "charmNum" returns the charm count passed in arguments,
 * and "native" exposes an analytics call. getContainerView reads the arguments, configures the
 * WebView and its progress overlay, key handling and JS bridges, then loads the page. getHeaders
 * builds a Basic authorization value from the current user's number and a password encrypted with
 * the shared Cipher. initData requests the prize list and the success listener collects prize
 * names into names.
 */
package com.l99.ui.personal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.l99.DoveboxApp;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.encryption.Cipher;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.Start;
import com.l99.ui.mall.view.MyWebView;
import com.l99.utils.ResponseCode;
import com.l99.utils.Utility;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvertFrag extends BaseFrag implements MyWebView.IWebSizeChange {

    private static final String URL = "http://192.168.2.175:9080/lottery/do";
    private static String AUTH_ENCRYPT_KEY = "YOUR_AUTH_ENCRYPT_KEY";
    /**
     * One Cipher built once from the key and shared by all instances. getHeaders uses it.
     */
    private static Cipher mCipher = new Cipher(AUTH_ENCRYPT_KEY);
    private View rootView = null;
    private MyWebView webView;
    /**
     * While true, the next back key press is not consumed and the flag is cleared.
     */
    private boolean backFlag = false;
    private GestureDetector gestureDetector;
    private View view;
    private RelativeLayout progressbar;
    private String currentCharms;
    /**
     * Prize names in response order. Rebuilt on each successful prize response, null before one
     * arrives.
     */
    private List<String> names;

    @Override
    public void onWebSize() {
        // Called when MyWebView reports a size change. It gives the page focus again so it keeps
        // receiving touch and key input.
        if (this.webView != null) {
            webView.requestFocusFromTouch();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ConvertFrag");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ConvertFrag");
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView top) {
        top.setBackDrawable(getActivity(), R.drawable.header_back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments are present only when the activity had a non-empty charm value. When
                // "isFromMain" is true back behaves normally; otherwise CharmsActivity is opened.
                if (null != getArguments() && getArguments().getBoolean("isFromMain")) {
                    mActivity.onBackPressed();
                } else {
                    Start.start(getActivity(), CharmsActivity.class, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
                }
            }
        });
        top.setTitle("幸运大抽奖");
    }

    private void initData() {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<String>("format", "json"));
        // 293 selects the request within NYXApi. Caching is disabled below so the list is always
        // fetched fresh.
        GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(NYXResponse.class, null, params, 293, NYXApi.getInstance(), createSuccessListener(),
                createErrorListener());
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, this);
    }

    private Response.ErrorListener createErrorListener() {
        return null;
    }

    private Response.Listener<NYXResponse> createSuccessListener() {
        Response.Listener<NYXResponse> listener = new Response.Listener<NYXResponse>() {
            @Override
            public void onResponse(NYXResponse response) {
                // Only a success code fills names. Any other code leaves the previous list
                // untouched.
                if (response.code == ResponseCode.NYX_CODE_SUCCESS) {
                    List<PrizeItemInfo> ret = response.data.prize_items;
                    names = new ArrayList<String>();
                    for (int i = 0; i < ret.size(); i++) {
                        names.add(ret.get(i).prize_name);
                    }
                }
            }
        };
        return listener;
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Read before the JS bridge is added, so charmNum can return it. It stays null without
        // arguments.
        if (bundle != null)
            currentCharms = bundle.getString("current_charms");
        rootView = inflater.inflate(R.layout.convert_frag_layer, container, false);

        progressbar = (RelativeLayout) rootView.findViewById(R.id.convert_view);
        webView = (MyWebView) rootView.findViewById(R.id.convert_webview);
        webView.setWebSizeListener(this);
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        // Required for the page script to call the header, charmNum and native objects below.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Always loads from the network, bypassing the web cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        gestureDetector = new GestureDetector(getActivity(), onGestureListener);

        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                view = v;
                return gestureDetector.onTouchEvent(event);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // 设置加载进度
                if (progress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (progressbar.getVisibility() == View.GONE)
                        progressbar.setVisibility(View.VISIBLE);
                }
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    // Back first consumes a pending backFlag, then steps back through page
                    // history. When neither applies, false lets the activity handle it.
                    if (keyCode == KeyEvent.KEYCODE_BACK && backFlag) {
                        backFlag = false;
                        return false;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        try {
            // Computed once when the view is built, so the page sees the user signed in at that
            // moment. It is null with no user.
            final JSONObject headStr = getHeaders();
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                @Override
                public String toString() {
                    // The page reads the value by calling header.toString(), which is why toString
                    // carries @JavascriptInterface. No user yields null.
                    return headStr == null ? null : headStr.toString();
                }
            }, "header");
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                @Override
                public String toString() {
                    // Returns the field at call time, so it reflects currentCharms as read from
                    // the arguments.
                    return currentCharms;
                }
            }, "charmNum");
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void countUmeng() {
                // Gender is passed with the event only when a user is signed in; otherwise nothing
                // is recorded.
                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    // 统计友盟
                    String gender = DoveboxApp.getInstance().getCurrentUser().gender + "";
                    Utility.setMobclickAgent(mActivity, gender, "click_rotary");
                }

            }
        }, "native");

        webView.loadUrl("https://apps.l99.com/chuangshang/lottery.html");
        return rootView;
    }

    android.view.GestureDetector.OnGestureListener onGestureListener = new android.view.GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);

        }
    };

    /**
     * Returns null with no current user. Otherwise it returns {"authorization": "Basic X"}, where
     * X is Base64 of "longNo:encPwd" without line breaks.
     */
    public JSONObject getHeaders() throws JSONException {
        JSONObject json = new JSONObject();
        String password = null;

        UserFull userFull = DoveboxApp.getInstance().getCurrentUser();

        if (userFull == null) {
            json = null;
        } else {
            String username = userFull.long_no + "";

            // Date.getDate() is the day of the month, 1 to 31, so the encrypted text changes
            // daily. For example, the 7th yields "<password>:7" before encryption.
            password = mCipher.encryptToBase64(String.format("%s:%s", userFull.password, new Date().getDate()));

            String usernamePassword = String.format("%s:%s", username, password);
            String authentication = Base64.encodeToString(usernamePassword.getBytes(), Base64.NO_WRAP);
            json.put("authorization", "Basic " + authentication);
        }
        return json;
    }
}
