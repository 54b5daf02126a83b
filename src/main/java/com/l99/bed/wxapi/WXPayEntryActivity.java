/*
 * Activity that WeChat starts with payment results; onCreate and onNewIntent hand the intent to
 * the SDK, which calls onResp. A payment response is rebroadcast as zhifuchenggong with
 * zhifufanhui "9000" for errCode 0, "6001" for -2, and "4000" for -1 or any other code, the same
 * mapping as WXEntryActivity. Requests are ignored.
 */
package com.l99.bed.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.l99.DoveboxApp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
    	api = WXAPIFactory.createWXAPI(this, "");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent just handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
			int code = resp.errCode;
			switch (code) {
			case 0:

				Intent in = new Intent("zhifuchenggong");
				in.putExtra("zhifufanhui", "9000");
				DoveboxApp.getInstance().sendBroadcast(in);
				break;
			case -2:

				in = new Intent("zhifuchenggong");
				in.putExtra("zhifufanhui", "6001");
				DoveboxApp.getInstance().sendBroadcast(in);
				break;
			case -1:
				
				in = new Intent("zhifuchenggong");
				in.putExtra("zhifufanhui", "4000");
				DoveboxApp.getInstance().sendBroadcast(in);
				break;
			default:
				in = new Intent("zhifuchenggong");
				in.putExtra("zhifufanhui", "4000");
				DoveboxApp.getInstance().sendBroadcast(in);
				break;
			}
		}
    	// Runs for non-payment responses too, so every response closes the activity.
    	finish();
	}
}
