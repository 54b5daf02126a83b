/*
 * Reads a transaction number from the launching intent and, if one is found, starts the UnionPay
 * control with it. If the control is missing, a dialog offers to install it. Payment results come
 * back through onActivityResult. Each button choice or result maps to a code broadcast with action
 * "zhifuchenggong" and extra "zhifufanhui", then the activity finishes. DoveboxApp.isPaying is
 * cleared after a result and again in onDestroy.
 */
package com.l99.ui.upmp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.unionpay.UPPayAssistEx;

/**
 * 银联支付充值过渡Activity
 */
public class UpmpActivity extends BaseAct {

	private String tn;//交易流水号
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setBackground();
		
		// 获取交易流水号
		if (getIntent().getData() != null) {
            // The data URI takes priority, and the extras are read only when the intent carries no
            // URI.
            readTnFromUri(getIntent().getData());

        } else if (getIntent().getExtras() != null) {
            readTnFromExtras(getIntent().getExtras());
        }

		// Without a transaction number no payment starts, and onCreate does not finish the
		// activity.
		if (TextUtils.isEmpty(tn))
			return;
		else 
			this.startUnionPay();
	}

	/**
	 * 开始调用银联支付
	 */
	private void startUnionPay() {
		// A return of 2 or -1 triggers the install prompt; any other value leaves the activity
		// waiting for onActivityResult.
		int ret = UPPayAssistEx.startPay(UpmpActivity.this, "PayActivity.class", null, 
				tn, "00");
		
		//返回2或-1时提示安装支付控件
		if (ret == 2 || ret == -1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					UpmpActivity.this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// After launching the plugin install, code 8001 is broadcast so
							// listeners know this payment did not proceed.
							UPPayAssistEx.installUPPayPlugin(UpmpActivity.this);
							Intent intent = new Intent("zhifuchenggong");
							intent.putExtra("zhifufanhui", "8001");
							DoveboxApp.getInstance().sendBroadcast(intent);
							
							UpmpActivity.this.finish();
						}
					});

			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent("zhifuchenggong");
							intent.putExtra("zhifufanhui", "6001");
							DoveboxApp.getInstance().sendBroadcast(intent);
							UpmpActivity.this.finish();
						}
					});
			
			// Dismissing the dialog with back finishes the activity without any broadcast, unlike
			// the two buttons.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					UpmpActivity.this.finish();
				}
			});
			builder.create().show();
		}
	}

	private void readTnFromExtras(Bundle extras) {
		tn = extras.getString("tn");
	}

	private void readTnFromUri(Uri uri) {
		tn = uri.getQueryParameter("tn");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag here covers exits that never reach onActivityResult, such as the
		// dialog paths.
		DoveboxApp.isPaying = false;
	}
	
	@Override
	protected View getContainerView() {
		return null;
	}

	@Override
	protected void setTitleTop(HeaderBackTopView v) {
		v.setVisibility(View.GONE);
	}

	/*
	 * 处理回调
	 * 
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no result data the activity finishes without a toast, a broadcast or clearing
		// isPaying here.
		if(data == null) {
			finish();
		} else {
			// Stays empty for any result string other than the three handled, so the toast is
			// blank and no broadcast is sent.
			String msg = "";
			/*
			 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			 */
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				//充值成功
				setResult(RESULT_OK);
				//充值结果
				Intent intent = new Intent("zhifuchenggong");
				intent.putExtra("zhifufanhui", "9000");
				DoveboxApp.getInstance().sendBroadcast(intent);
				
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
				//充值结果
				Intent intent = new Intent("zhifuchenggong");
				intent.putExtra("zhifufanhui", "4000");
				DoveboxApp.getInstance().sendBroadcast(intent);
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
				//支付取消
				Intent intent = new Intent("zhifuchenggong");
				intent.putExtra("zhifufanhui", "6001");
				DoveboxApp.getInstance().sendBroadcast(intent);
			}
			
			CustomToast.showMessage(msg);
			DoveboxApp.isPaying = false;
			this.finish();
		}
	}
	
}
