/*
 * Builds the about screen: it shows the app name with its version, reports analytics events for
 * its rows and on destroy, opens a mail composer, and opens a test dialog after repeated taps on
 * the test view. checkForUpdate is static and takes any Context, so other screens can reuse it. It
 * asks the server for update info, then shows a toast or an update dialog; on a non-Wi-Fi network
 * a second confirm comes before UpdateService starts. Toasts from that path appear only when the
 * context is SettingsCenterAct.
 */
package com.l99.ui.userinfo.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.UpdateService;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.api.javabean.BeanAppUpdate;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.ChannelUtil;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.ui.personal.SettingsCenterAct;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import retrofit2.Call;
import retrofit2.Response;

public class AboutBedFragment extends BaseFrag implements View.OnClickListener {

	private RelativeLayout checkUpdateLayout;

	private RelativeLayout emailLayout;

	/** 版本信息 **/
	private TextView versionText;

	public AboutBedFragment() {

	}

	@Override
	protected void setHeaderTop(HeaderBackTopView headerTopView) {
		headerTopView.setTitle(getString(R.string.about_bed));
		headerTopView.setBackVisible(true);
	}

	/** 记录点击这个页面的次数 **/
	private View testView;

	/**
	 * Compared before it is incremented: starting at 1, the 11th tap sees 11 > 10, opens the test
	 * dialog and resets to 1, so every further 11 taps repeat this.
	 */
	int clickCount = 1;

	@Override
	protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_about_bed, null);
		this.versionText = (TextView) v.findViewById(R.id.version);

		this.checkUpdateLayout = (RelativeLayout) v.findViewById(R.id.check_update);
		this.emailLayout = (RelativeLayout) v.findViewById(R.id.email_rl);

		checkUpdateLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);

		String versionRich = getString(R.string.app_name) + " " + ChannelUtil.getVersionName(DoveboxApp.getInstance());
		versionText.setText(versionRich);

		/******** test view *********/
		testView = v.findViewById(R.id.testView);
		testView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickCount++ > 10) {
					clickCount = 1;
					DialogUtil.showTestDialog(mActivity, mFragmentManager);
				}
			}
		});

		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_update:
			ChannelUtil.reportEventWithParam("check_update", "aboutUsP_checkUpdate_click");
			checkForUpdate(mActivity);
			break;

		case R.id.email_rl:
			ChannelUtil.reportEvent("aboutUsP_emailUs_click");
			// ACTION_SENDTO with a mailto URI throws ActivityNotFoundException when no app handles
			// mail; catching it turns that into a toast instead of a crash.
			try {
				Intent email = new Intent(Intent.ACTION_SENDTO);
				email.setData(Uri.parse("mailto:" + getString(R.string.bed_email_num)));
				email.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
				email.putExtra(Intent.EXTRA_TEXT, "这是内容");
				startActivity(email);
			} catch (android.content.ActivityNotFoundException e) {
				CustomToast.showMessage(R.string.not_found_email);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 检查版本更新
	 */
	public static void checkForUpdate(final Context context) {
		NyxApiClient.getInstance().checkAppUpdate().enqueue(new ApiCallback<BeanAppUpdate>() {
			@Override
			public void onResponse(Call<BeanAppUpdate> call, Response<BeanAppUpdate> response) {
				super.onResponse(call, response);
				final BeanAppUpdate message = response.body();
				// Only a non-null body with the success code reaches the update branch; an empty
				// comment means no newer version, and a non-empty one is shown as the update
				// notes.
				if (message != null && message.getCode() == ResponseCode.NYX_CODE_SUCCESS) {
					// For a non-empty comment, the following else-if skips the dialog only when
					// the context is an Activity that is finishing; any other context gets the
					// dialog.
					if(TextUtils.isEmpty(message.getComment())) showToastIfSettings("已经是最新版本!", context);
					else if (!(context instanceof Activity) || !((Activity) context).isFinishing())
					DialogUtil.createDialog(context, "有新的版本可以更新:" + message.getComment(), "更新", "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int clickType) {
							switch (clickType) {
							case DialogInterface.BUTTON_POSITIVE:
								// The network type is compared case-insensitively with "WIFI"; any
								// other type must be confirmed again in showWifiWarning before the
								// URL reaches UpdateService.
								if (ClickGuard.getNetworkType().equalsIgnoreCase("WIFI")) UpdateService.startUpdate(context, message.getUrl());
								else showWifiWarning(message.getUrl(), context);
								break;
							}
						}
					}).show();
				} else {
					// A body with another code toasts "code:" plus that code, and a null body
					// toasts "empty message".
					showToastIfSettings(message != null ? "code:" + message.getCode() : "empty message", context);
				}
			}
		});
	}

	/**
	 * Only the positive button starts UpdateService with the same URL; any other button does
	 * nothing.
	 */
	static void showWifiWarning(final String url, final Context context) {
		DialogUtil.showConfirmDialog(context, "温馨提示", "当前不是wifi网络,将持续消耗流量,是否继续更新?", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					UpdateService.startUpdate(context, url);
					break;
				}
			}
		});
	}

	/**
	 * Calls made with any other context stay silent, both for "already latest" and for error
	 * codes.
	 */
	static void showToastIfSettings(String text, Context ctx) {
		if (ctx instanceof SettingsCenterAct) CustomToast.showMessage(text);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs on destroy, so the back event is reported however the screen is left.
		ChannelUtil.reportEvent("aboutUsP_back_click");
	}
}
