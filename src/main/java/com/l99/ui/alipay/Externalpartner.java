package com.l99.ui.alipay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.l99.DoveboxApp;
import com.l99.cache.Logger2;

/**
 * 支付宝快捷支付过渡Activity.
 * <p>
 * The order comes as extras (no: order number, id: order id, je: amount in yuan, na: goods name)
 * from the recharge and VIP screens, or as the same query parameters of a lifangwang://alipay link
 * from the mall page. The order is handed to the Alipay SDK off the main thread; its result status
 * (9000 paid, 8000 processing, 4000 failed, 6001 cancelled, 6002 network error) is broadcast as
 * "zhifuchenggong" with the status in "zhifufanhui", and 9000 also sets RESULT_OK.
 */
public class Externalpartner extends Activity {

    private static final String TAG = "Externalpartner";

    private String orderNo;
    private String orderId;
    private String amount;
    private String goodsName;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() != null) {
            readOrderFromUri(getIntent().getData());
        } else if (getIntent().getExtras() != null) {
            readOrderFromExtras(getIntent().getExtras());
        }
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(amount)) {
            // Nothing to pay: the caller is told the order failed.
            onPayResult("4000");
            return;
        }
        final String orderInfo = buildOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(Externalpartner.this);
                final String result = payTask.pay(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(getResultStatus(result));
                    }
                });
            }
        }).start();
    }

    private void readOrderFromExtras(Bundle extras) {
        orderNo = extras.getString("no");
        orderId = extras.getString("id");
        amount = extras.getString("je");
        goodsName = extras.getString("na");
    }

    private void readOrderFromUri(Uri uri) {
        orderNo = uri.getQueryParameter("no");
        orderId = uri.getQueryParameter("id");
        amount = uri.getQueryParameter("je");
        goodsName = uri.getQueryParameter("na");
    }

    /**
     * The order string of the Alipay mobile fast pay.
     */
    private String buildOrderInfo() {
        String name = TextUtils.isEmpty(goodsName) ? "" : goodsName;
        StringBuilder sb = new StringBuilder();
        sb.append("out_trade_no=\"").append(orderNo).append("\"");
        sb.append("&subject=\"").append(name).append("\"");
        sb.append("&body=\"").append(name).append("\"");
        sb.append("&total_fee=\"").append(amount).append("\"");
        sb.append("&service=\"mobile.securitypay.pay\"");
        sb.append("&payment_type=\"1\"");
        sb.append("&_input_charset=\"utf-8\"");
        sb.append("&it_b_pay=\"30m\"");
        return sb.toString();
    }

    /**
     * Reads the status out of "resultStatus={9000};memo={...};result={...}".
     */
    static String getResultStatus(String result) {
        if (result == null) return "4000";
        String key = "resultStatus={";
        int start = result.indexOf(key);
        if (start < 0) return "4000";
        start += key.length();
        int end = result.indexOf("}", start);
        if (end < 0) return "4000";
        return result.substring(start, end);
    }

    final void onPayResult(String status) {
        Logger2.info(TAG, "order " + orderId + " alipay resultStatus " + status);
        Intent broadcast = new Intent("zhifuchenggong");
        broadcast.setPackage(DoveboxApp.getInstance().getPackageName());
        broadcast.putExtra("zhifufanhui", status);
        DoveboxApp.getInstance().sendBroadcast(broadcast);

        Intent data = new Intent();
        data.putExtra("id", orderId);
        data.putExtra("zhifufanhui", status);
        setResult("9000".equals(status) ? RESULT_OK : RESULT_CANCELED, data);
        // The mall page blocks a second payment link while one is open.
        DoveboxApp.isStart = false;
        finish();
    }
}
