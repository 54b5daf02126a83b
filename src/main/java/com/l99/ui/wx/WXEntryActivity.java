/*
 * Receives WeChat callbacks. The intent given at creation or on reuse goes to the SDK, which calls
 * onReq for requests from WeChat and onResp for results of earlier calls. A show-message request
 * opens WelcomActivity with a dashboard id taken from the message. A type 5 response is reported
 * as a payment result, through an in-app broadcast and a dialog. Each callback ends by calling
 * finish().
 */
package com.l99.ui.wx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.l99.DoveboxApp;
import com.l99.R;
import com.l99.WelcomActivity;
import com.l99.support.Start;
import com.l99.ui.chat.service.IMConnectionService;
import com.l99.utils.Log;
import com.l99.widget.BedToast;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onResume() {
		super.onResume();
		// Sets the shared static flag in IMConnectionService, as WXFriendsActivity also does.
		IMConnectionService.onLine = true;
		MobclickAgent.onPageStart("WXEntryActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WXEntryActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("l99", "WXEntryActivity ---- ");
		api = WXAPIFactory.createWXAPI(WXEntryActivity.this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the newest intent.
		setIntent(intent);
		api.handleIntent(intent, this);
		Log.v("l99", "onNewIntent ...........");
	}

	@Override
	public void onReq(BaseReq req) {
		Log.v("l99", "onReq ...........");
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			// Such a request must carry a ShowMessageFromWX.Req whose media object is a
			// WXAppExtendObject; the casts fail otherwise.
			WXAppExtendObject msg = (WXAppExtendObject) ((ShowMessageFromWX.Req) req).message.mediaObject;
			String dashboardId = msg.extInfo;
			// Keeps the piece after the first '=', so extInfo "id=42" gives "42". Null or empty
			// extInfo is passed on unchanged.
			if (dashboardId != null && !dashboardId.equals("")) {
				dashboardId = dashboardId.split("=")[1];
			}
			Bundle bundle = new Bundle();
			bundle.putString("weixin", "weixin");
			bundle.putString("dashboardId", dashboardId);

			Start.start(this, WelcomActivity.class, bundle, R.anim.slide_in_from_left, R.anim.slide_out_to_right);

			break;
		default:
			break;
		}
		// Runs for every request type, including ones the switch does not handle.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		/**
		 * 微信支付 微信分享
		 */

		String result = "";
		int str = 0;
		// Example: errCode 0 sends extra 9000, and -2 sends 6001. Both -1 and any other code send
		// 4000. All of them go out on action zhifuchenggong.
		if (resp.getType() == 5) {
			int code = resp.errCode;
			android.util.Log.i("ok", "code======" + code);
			switch (code) {
			case 0:
				result = "支付成功！";
				Intent succ = new Intent("zhifuchenggong");
				// setPackage keeps the broadcast inside this app's package.
				succ.setPackage(DoveboxApp.getInstance().getPackageName());
				succ.putExtra("zhifufanhui", "9000");
				DoveboxApp.getInstance().sendBroadcast(succ);
				break;
			case -1:
				result = "支付失败！";
				Intent fail = new Intent("zhifuchenggong");
				fail.setPackage(DoveboxApp.getInstance().getPackageName());
				fail.putExtra("zhifufanhui", "4000");
				DoveboxApp.getInstance().sendBroadcast(fail);
				break;
			case -2:
				result = "您取消了支付！";
				Intent cancel = new Intent("zhifuchenggong");
				cancel.setPackage(DoveboxApp.getInstance().getPackageName());
				cancel.putExtra("zhifufanhui", "6001");
				DoveboxApp.getInstance().sendBroadcast(cancel);
				break;
			default:
				Intent failgeneral = new Intent("zhifuchenggong");
				failgeneral.setPackage(DoveboxApp.getInstance().getPackageName());
				failgeneral.putExtra("zhifufanhui", "4000");
				DoveboxApp.getInstance().sendBroadcast(failgeneral);
				result = "支付失败！";
				break;
			}
			// Shows the result text chosen above in a dialog whose only button closes the dialog
			// and finishes the activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(com.l99.bed.R.string.app_tip);
			builder.setMessage(result);
			builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});
			builder.show();
		} else if (resp.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
			// Maps the SDK error code to a string resource for the toast below; for other response
			// types str stays 0.
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				str = com.l99.bed.R.string.errcode_success;
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				str = com.l99.bed.R.string.errcode_cancel;
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				str = com.l99.bed.R.string.errcode_deny;
				break;
			default:
				str = com.l99.bed.R.string.errcode_unknown;
				break;
			}
		}
		BedToast.show(str);
		finish();
	}
}
