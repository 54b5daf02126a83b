/*
 * Activity that WeChat starts to deliver requests and responses; onCreate and onNewIntent pass
 * each intent to the SDK, which calls back onReq or onResp. A show-message request forwards its
 * dashboard id to WelcomActivity. Responses are sorted by type: login results go to the static
 * loginCallback, share results may show a toast, report the share task and go to payCallback,
 * payment results are rebroadcast as zhifuchenggong with a code, and the rest may show a toast.
 * Each path finishes the activity, the payment path only when its dialog button is pressed.
 */
package com.l99.bed.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.l99.DoveboxApp;
import com.l99.WelcomActivity;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.cache.Logger2;
import com.l99.dovebox.common.data.dto.NewerTaskResponse;
import com.l99.interfaces.PositionListener;
import com.l99.nav.Navigator;
import com.l99.ui.login.social.WxResponseListener;
import com.l99.widget.CustomToast;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Response;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	/**
	 * Static, so shared by all instances and kept across activities until replaced; when one is
	 * unset, its responses are still handled but not forwarded.
	 */
	private static PositionListener payCallback;
	private static WxResponseListener loginCallback;

	/**
	 * Analytics page and session timing for this screen, paired with onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WXEntryActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WXEntryActivity");
		MobclickAgent.onPause(WXEntryActivity.this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.error("", "WXEntryActivity ---- ");
		api = WXAPIFactory.createWXAPI(this, "");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent just handled.
		setIntent(intent);
		api.handleIntent(intent, this);
		Logger2.verbose("", "onNewIntent ...........");
	}

	public static void setLoginCallback(WxResponseListener loginCallback) {
		WXEntryActivity.loginCallback = loginCallback;
	}

	public static void setPayCallback(PositionListener payCallback) {
		WXEntryActivity.payCallback = payCallback;
	}

	@Override
	public void onReq(BaseReq req) {
		Logger2.verbose("", "onReq ...........");
		// Only COMMAND_SHOWMESSAGE_FROM_WX is acted on; any other request just closes the
		// activity.
		switch (req.getType()) {
		/**
		 * 手机的微信去启动,微信的动态的分享展示
		 */
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
			WXMediaMessage wxMsg = showReq.message;
			// The media object is cast to WXAppExtendObject, so the message has to carry app
			// extend data.
			WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
			String dashebordId = obj.extInfo;
			// A non-empty extInfo keeps the text after the first '=' up to any next one, so
			// "id=42" gives "42"; a null or empty value is passed on unchanged.
			if (dashebordId != null && !dashebordId.equals("")) {
				dashebordId = obj.extInfo.split("=")[1];
			}
			Bundle bundle = new Bundle();
			bundle.putString("weixin", "weixin");
			bundle.putString("dashboardId", dashebordId);
			Navigator.startActivity(this, WelcomActivity.class, bundle, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			finish();
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		int resId = 0;

		if (resp instanceof SendAuth.Resp) {
			SendAuth.Resp loginResponse = (SendAuth.Resp) resp;
			// The listener receives the whole SendAuth.Resp, error codes included.
			if (loginCallback != null) {
				loginCallback.onWxResponse(loginResponse);
			}
			finish();
		} else if (resp instanceof SendMessageToWX.Resp) {
			// Only a successful share shows the toast and reports the share task, whose reply is
			// ignored; payCallback then gets the errCode for every share result.
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				CustomToast.showMessage(R.string.share_success);
				Call<NewerTaskResponse> call = NyxApiClient.getInstance().reportShareTask();
				call.enqueue(new ApiCallback<NewerTaskResponse>() {
					@Override
					public void onResponse(Call<NewerTaskResponse> call, Response<NewerTaskResponse> response) {
					}
				});
			}
			if (payCallback != null) {
				payCallback.onPosition(resp.errCode);
			}
			finish();
		} else {
			// Payment results map errCode 0 to "9000", -2 to "6001", and -1 or any other code to
			// "4000" in the zhifufanhui extra of a zhifuchenggong broadcast sent through the
			// application.
			if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
				int code = resp.errCode;
				Log.i("", "code======" + code);
				String str = "";
				switch (code) {
				case 0:

					str = "";
					Intent in = new Intent("zhifuchenggong");
					in.putExtra("zhifufanhui", "9000");
					DoveboxApp.getInstance().sendBroadcast(in);
					break;
				case -2:
					str = "您取消了支付！";

					in = new Intent("zhifuchenggong");
					in.putExtra("zhifufanhui", "6001");
					DoveboxApp.getInstance().sendBroadcast(in);
					break;
				case -1:
					str = "";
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
				// The dialog appears for every payment result, and the activity closes only when
				// its button is pressed.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.app_tip);
				builder.setMessage(str);
				builder.setNeutralButton("", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}

				});
				builder.show();
			} else {
				// Show-message responses pick a toast string from errCode; any other type leaves
				// resId at 0 and closes with no toast.
				if (resp.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
					switch (resp.errCode) {
					case BaseResp.ErrCode.ERR_AUTH_DENIED:
						resId = R.string.errcode_deny;
						break;
					case BaseResp.ErrCode.ERR_USER_CANCEL:
						resId = R.string.errcode_cancel;
						break;
					case BaseResp.ErrCode.ERR_OK:
						resId = R.string.errcode_success;
						break;
					default:
						resId = R.string.errcode_unknown;
						break;
					}
				}

			}
			if (resId != 0)
				CustomToast.showMessage(resId);
			finish();
		}
	}
}
