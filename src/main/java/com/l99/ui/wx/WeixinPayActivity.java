/*
 * Starts a WeChat payment from order data passed as the extras prepayid, sign, nonceStr and
 * timeStamp. It reports whether the request was handed to WeChat by broadcasting on action
 * zhifuchenggong. It finishes at once when the extras are missing or WeChat is not installed.
 */
package com.l99.ui.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.l99.DoveboxApp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinPayActivity extends Activity {

	private PayReq req;
	private IWXAPI api;
	private String prepay_id, nonceStr, timeStamp, sign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, null);
		init();
	}

	private void init() {
		Bundle data = getIntent().getExtras();
		if (data != null) {
			prepay_id = data.getString("prepayid");
			sign = data.getString("sign");
			nonceStr = data.getString("nonceStr");
			timeStamp = data.getString("timeStamp");
			req = new PayReq();
			api.registerApp("YOUR_WECHAT_APP_ID");
			if (!api.isWXAppInstalled()) {
				Toast.makeText(this, "您还未安装微信，不能使用微信支付哦，亲", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// sendReq runs off the main thread, and the result broadcast and finish() are
				// issued from that thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						sendPayRequest();
					}
				}).start();
			}
		} else {
			finish();
		}
	}

	private void sendPayRequest() {
		req.appId = "YOUR_WECHAT_APP_ID";
		req.partnerId = "YOUR_WECHAT_PARTNER_ID";
		req.prepayId = prepay_id;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		req.sign = sign;
		boolean type = api.sendReq(req);
		// Broadcasts extra 8001 when sendReq returns true and 6001 when it returns false, then
		// finishes either way.
		if (type) {
			Intent succ = new Intent("zhifuchenggong");
			succ.setPackage(DoveboxApp.getInstance().getPackageName());
			succ.putExtra("zhifufanhui", "8001");
			DoveboxApp.getInstance().sendBroadcast(succ);
			finish();
		} else {
			Intent fail = new Intent("zhifuchenggong");
			fail.setPackage(DoveboxApp.getInstance().getPackageName());
			fail.putExtra("zhifufanhui", "6001");
			DoveboxApp.getInstance().sendBroadcast(fail);
			finish();
		}
	}
}
