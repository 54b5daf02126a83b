/*
 * Binds a phone number to the current user. The user can pick a country in a separate activity
 * (request 77), types a number and taps send-code, which validates mainland numbers and requests a
 * code. A successful request starts TimerHandler's 60-second countdown. The code may be filled in
 * by the SMS observer or typed, and complete sends it with the stored phone. On success the dialog
 * closes and the current user's mobile_phone is updated and saved. Pending countdown messages are
 * removed on dismiss and on success.
 */
package com.l99.dialog_frag;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.app.CSBaseDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXThirdResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.register.CSRegisterCountrySelectAct;
import com.l99.ui.register.frag.SmsObserver;

import java.util.regex.Pattern;

import retrofit2.Call;

public class BindPhoneDialogFragment extends CSBaseDialogFragment implements View.OnClickListener {

	private View rootView;
	private TextView countryView;
	private EditText phoneInput;
	TextView sendCodeButton;
	private EditText codeInput;
	/**
	 * Seconds left before send-code works again; TimerHandler decrements it and resets it to 60 at
	 * zero.
	 */
	int countdown = 60;
	private SmsObserver mObserver;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_bind_phone_number, null);
		((TextView) rootView.findViewById(R.id.ignoe)).setText("取消");
		countryView = (TextView) rootView.findViewById(R.id.bind_phone_countey);
		phoneInput = (EditText) rootView.findViewById(R.id.phone_number_et);
		codeInput = (EditText) rootView.findViewById(R.id.text_center_ver);
		sendCodeButton = (TextView) rootView.findViewById(R.id.repeat_tv);
		bindClickListeners();
		mObserver = new SmsObserver(mActivity, new Handler(), codeInput);
		mActivity.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mObserver);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		if (mObserver != null) {
			mActivity.getContentResolver().unregisterContentObserver(mObserver);
			mObserver = null;
		}
		super.onDestroyView();
	}

	private void bindClickListeners() {
		rootView.findViewById(R.id.ignoe).setOnClickListener(this);
		rootView.findViewById(R.id.complete).setOnClickListener(this);
		rootView.findViewById(R.id.bind_phone_country_rl).setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Drops queued ticks so TimerHandler does not change views after the dialog is gone.
		timerHandler.removeCallbacksAndMessages(null);
	}

	private void trackEvent(String value) {
		AppUtils.reportEventWithParam(value, "remindBindPhone_determine_click");
	}

	void handleBindResult(@NonNull NYXThirdResponse response) {
		if (response.isSuccess()) {
			timerHandler.removeCallbacksAndMessages(null);
			dismiss();
			showTips("绑定成功");
			NYXUser user = DoveboxApp.getInstance().getCurrentUser();
			// Saves the value built at send-code time, such as "+86" + "13812345678", not what the
			// input holds now.
			user.mobile_phone = phone;
			DoveboxApp.getInstance().setUser(user);
			String contactJson = new Gson().toJson(user);
			// Writes the updated user as JSON under this key so the stored copy matches the
			// in-memory one; commit saves it.
			PrefsHelper.putString("com.l99.dovebox.user", contactJson);
			PrefsHelper.commit();
		} else {
			String errMessage = response.message;
			if (TextUtils.isEmpty(errMessage)) {
				// Falls back to a local message when the server gives none.
				errMessage = getString(R.string.msg_fail_check_code);
			}
			showTips(errMessage);
		}
	}

	/**
	 * Set only by the send-code branch and null before it, which makes complete show the
	 * empty-input message.
	 */
	String phone;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// 77 is the request code passed when opening CSRegisterCountrySelectAct; extras are
			// read only on RESULT_OK.
			case 77:
				if (resultCode == Activity.RESULT_OK) {
					String code = data.getStringExtra("countryCode");

					// An empty code keeps the current country.
					if (!TextUtils.isEmpty(code)) {
						setCountry(code, data.getStringExtra("countryName"), data.getStringExtra("country"));
					}
				}
		}
	}

	/**
	 * Mainland defaults; countryIso is sent with the phone in both requests.
	 */
	String countryCode = "+86";
	String countryName = "中国";
	String countryIso = "CN";

	private void setCountry(String countryCode, String countryName, String countryIso) {
		// Before the view exists, the call changes neither the text nor the three fields.
		if (countryView != null) {
			this.countryCode = countryCode;
			this.countryName = countryName;
			this.countryIso = countryIso;
			countryView.setText(this.countryName + "(" + this.countryCode + ")");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ignoe:
				mobclick("remindBindPhone_cancel_click");
				dismiss();
				break;
			case R.id.bind_phone_country_rl:
				Navigator.startActivity(null, this, CSRegisterCountrySelectAct.class,
						null, 77, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				break;
			case R.id.repeat_tv:
				String number = phoneInput.getText().toString().trim();
				// phone is stored before the checks below run.
				phone = countryCode + number;
				if (TextUtils.isEmpty(number)) {
					showTips("手机号不能为空");
				} else {
					// only mainland numbers are checked against the local mobile format
					if (phone.startsWith("+86") || !phone.startsWith("+")) {
						// "+8613812345678" is stripped to "13812345678", which passes: 1, then a
						// digit from 3 to 8, then nine more digits. A code without a leading "+"
						// is checked whole.
						String phoneNumber = phone.startsWith("+86") ? phone.substring(3) : phone;
						if (!Pattern.matches("(^[1][3-8]\\d{9}$)", phoneNumber)) {
							showTips(getString(R.string.register_warn));
							break;
						}
					}
					trackEvent("remindBindPhone_getCode_click");
					// Makes the button unclickable; the countdown end or a failed request makes it
					// clickable again.
					setSendCodeEnabled(false);
					Call<NYXThirdResponse> sendCodeCall = NyxApiClient.getInstance().requestBindPhoneCode(countryIso, phone);
					sendCodeCall.enqueue(new SendCodeCallback(this));
				}
				break;
			case R.id.complete:
				if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(codeInput.getText().toString().trim())) {
					showTips("手机号或者验证码不能为空");
				} else {
					trackEvent("完成");
					Call<NYXThirdResponse> call = NyxApiClient.getInstance().bindPhone(countryIso, phone, codeInput.getText().toString().trim());
					call.enqueue(new BindPhoneCallback(this));
				}
				break;
		}
	}

	void setSendCodeEnabled(boolean enabled) {
		// Changes only clickability; TimerHandler sets the separate enabled flag itself.
		sendCodeButton.setClickable(enabled);
	}

	final void handleSendCodeResult(@NonNull NYXThirdResponse response) {
		if (response.isSuccess()) {
			// Schedules the first tick one second later; each tick schedules the next.
			timerHandler.sendEmptyMessageDelayed(0, 1000);
			showTips("验证码已发送请注意查收");
		} else {
			if (!TextUtils.isEmpty(response.message)) {
				showTips(response.message);
			} else {
			    showTips("验证码发送失败");
			}
		}
	}

	/**
	 * A Handler created with no looper argument is tied to the looper of the thread that
	 * constructs the fragment.
	 */
	final Handler timerHandler = new TimerHandler(this);
}
