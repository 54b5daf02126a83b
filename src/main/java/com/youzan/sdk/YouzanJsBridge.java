/*
 * Receives calls from page JavaScript through methods exposed to a WebView and forwards each one
 * to a YouzanJsHandler supplied by the app. Readiness and user-info calls go straight to the
 * handler, while share data is first parsed from JSON into a YouzanShareData. A pay call parses
 * the store id and order number, fetches prepay fields over HTTP using the stored app credentials,
 * and passes them to onRequestWXPay. The two javascript: URL constants are loaded into the page by
 * YouzanJsHelper to signal readiness and to ask the page for share data.
 */
package com.youzan.sdk;

import android.util.Log;
import android.webkit.JavascriptInterface;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app credentials are used only to build the prepay request URL, and the handler receives
 * every decoded callback.
 */
public class YouzanJsBridge {

    private static final String TAG = "YouZanJsBridge[Log]";

    public static final String JS_INTERFACE = "androidJS";

    protected static final String JS_SET_BRIDGE_READY =
            "javascript:var isReadyForYouZanJSBridge='1.0.0'";

    protected static final String JS_FUNCTION_TRIGGER_SHARE =
            "javascript:window.YouzanJSBridge.trigger('share')";

    private String appId;
    private String appSecret;

    /**
     * Every bridge method dereferences this without a null check, so a handler must be set before
     * the page calls in.
     */
    private YouzanJsHandler jsHandler;

    /**
     * 用于实现与js交互的完整实现的服务类
     */
    public YouzanJsBridge(String appId, String appSecret, YouzanJsHandler handler) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.jsHandler = handler;
    }

    /**
     * web通知app与js bridge的通信已建立完成
     */
    @JavascriptInterface
    public void webReady(String json) {
        // The JSON argument is ignored.
        jsHandler.onWebReady();
    }

    /**
     * js返回获取到的分享数据
     */
    @JavascriptInterface
    public void returnShareData(String json) {
        // A malformed payload or a missing required key is only logged, and the handler is not
        // called.
        try {
            YouzanShareData shareData = this.formatShareData(json);
            this.jsHandler.onGetShareData(shareData);
        } catch (JSONException e) {
            Log.e(TAG, "Share data format error.Response is:" + json);
        }

    }

    /**
     * title, link, img_url, desc and timeLineTitle are required, and getString throws
     * JSONException if any is absent. Image sizes are optional and default to 0, so a payload
     * without img_width yields an imgWidth of 0.
     */
    private YouzanShareData formatShareData(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        YouzanShareData data = new YouzanShareData();
        data.setTitle(jsonObject.getString("title"));
        data.setLink(jsonObject.getString("link"));
        data.setImgUrl(jsonObject.getString("img_url"));
        data.setDesc(jsonObject.getString("desc"));
        if (jsonObject.has("img_width")) {
            data.setImgWidth(jsonObject.getInt("img_width"));
        } else {
            data.setImgWidth(0);
        }
        if (jsonObject.has("img_height")) {
            data.setImgHeight(jsonObject.getInt("img_height"));
        } else {
            data.setImgHeight(0);
        }
        data.setTimeLineTitle(jsonObject.getString("timeLineTitle"));
        return data;
    }

    /**
     * js请求获取用户信息
     */
    @JavascriptInterface
    public void getUserInfo(String json) {
        // The JSON argument is ignored. The handler is expected to answer by pushing the user data
        // through YouzanJsHelper.passUserInfoToJs.
        this.jsHandler.onCheckUserInfo();
    }

    @JavascriptInterface
    public void appWXPay(String json) {
        // If parsing fails part way, kdtId may already be set while orderNo is still empty. No
        // prepay request is sent in that case.
        String kdtId = "";
        String orderNo = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            kdtId = jsonObject.getString("kdt_id");
            orderNo = jsonObject.getString("order_no");
        } catch (JSONException e) {
            Log.e(TAG, "WeiXin pay data json format error.Response is:" + json);
            return;
        }
        // This is reached only after both keys have parsed.
        this.getPrePayData(kdtId, orderNo);
    }

    private void getPrePayData(String kdtId, String orderNo) {
        // The request URL combines the credentials, the order identifiers and the device IP
        // address returned by YouzanUtil.
        String requestUrl = YouzanUtil.getYouzanWXPrePayInfo(this.appId, this.appSecret, kdtId, orderNo, YouzanUtil.getIPAddress(true));
        HttpGet request = new HttpGet(requestUrl);
        HttpClient client = new DefaultHttpClient();
        try {
            // execute blocks the calling thread until the response arrives.
            HttpResponse response = client.execute(request);
            // A non-200 status is dropped with no log and no callback.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String responseText = EntityUtils.toString(response.getEntity());
                JSONObject responseJObj = new JSONObject(responseText);

                // Success fields are nested under "response" and failures under "error_response".
                // Any missing success field throws JSONException, which the catch below logs, and
                // the handler is not called.
                if (responseJObj.has("response")) {
                    JSONObject dataJObj = responseJObj.getJSONObject("response");
                    YouzanPrePayData data = new YouzanPrePayData();
                    data.setAppId(dataJObj.getString("appid"));
                    data.setNonceStr(dataJObj.getString("noncestr"));
                    data.setPackageInfo(dataJObj.getString("package"));
                    data.setPartnerId(dataJObj.getString("partnerid"));
                    data.setPrepayId(dataJObj.getString("prepayid"));
                    data.setTimeStamp(dataJObj.getString("timestamp"));
                    data.setSign(dataJObj.getString("sign"));
                    data.setOrderResultUrl(dataJObj.getString("order_result_url"));
                    this.jsHandler.onRequestWXPay(data);
                } else if (responseJObj.has("error_response")) {
                    JSONObject errorJObj = responseJObj.getJSONObject("error_response");
                    String msg = errorJObj.getString("msg");
                    Log.e(TAG, "预支付信息获取失败 [message:" + msg + "]");
                } else {
                    Log.e(TAG, "预支付信息获取失败 [Response:" + responseText + "]");
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "预支付信息获取失败。");
            e.printStackTrace();
        } catch (JSONException e) {
            Log.e(TAG, "预支付信息获取失败。");
            e.printStackTrace();

        } finally {
            // Running this in finally releases the connection on success, on a caught error and on
            // a non-200 status alike.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Later page calls go to the new handler.
     */
    public void setJsHandler(YouzanJsHandler jsHandler) {
        this.jsHandler = jsHandler;
    }
}
