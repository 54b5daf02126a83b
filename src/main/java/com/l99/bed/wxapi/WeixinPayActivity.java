/*
 * Activity that starts a WeChat payment from the extras prepayid, sign, nonceStr and timeStamp,
 * then finishes. Without extras it finishes at once; when WeChat is not installed it shows a toast
 * and finishes. Otherwise sendPayRequest runs on a TaskExecutor thread, fills a PayReq and sends
 * it; if the SDK refuses the request, a zhifuchenggong broadcast with "6001" is sent before
 * finishing.
 */
package com.l99.bed.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.l99.DoveboxApp;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.widget.CustomToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinPayActivity extends Activity {
	private IWXAPI wxApi;
	private String prepayId;
	private String sign;
	private String nonceStr;
	private String timeStamp;
	private PayReq payReq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, null);
		initPayment();
	}
	
	private void initPayment(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// An absent extra leaves its field null, and that null goes into the request as is.
			prepayId = bundle.getString("prepayid");
			sign = bundle.getString("sign");
			nonceStr = bundle.getString("nonceStr");
			timeStamp = bundle.getString("timeStamp");
			payReq = new PayReq();
			wxApi.registerApp("");	
			if(!wxApi.isWXAppInstalled()){
				CustomToast.showMessage("您还未安装微信，不能使用微信支付哦，亲"); 
				finish();
			}else{
				TaskExecutor.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						sendPayRequest();
					}
				});
				
			}
		}else{
			finish();
		}
	}
	
	final void sendPayRequest(){
		payReq.appId = "";
		payReq.partnerId="";
		payReq.prepayId=prepayId;
		// Sign=WXPay is the fixed package value the WeChat SDK uses for app payments.
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr=nonceStr;
		payReq.timeStamp=timeStamp;
		payReq.sign=sign;
		boolean isSucc = wxApi.sendReq(payReq);
		// true only means the request was handed to WeChat; the payment outcome comes back later
		// through an entry activity's onResp.
		if (isSucc) {
			finish();
		}else{
			Intent in = new Intent("zhifuchenggong");
			in.putExtra("zhifufanhui", "6001");
			DoveboxApp.getInstance().sendBroadcast(in);
			finish();
		}
	}
}
