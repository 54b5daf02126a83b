/*
 * Drives the registration step where the user enters a phone verification code. When the view is
 * created it binds the widgets and registers an SmsObserver that can fill the code field from
 * incoming SMS. It then shows the phone number and starts a one-second countdown handler that
 * locks the resend control. The Next button submits the code through one of two API calls chosen
 * by firstSend, which becomes false once the user has been handed an SMS to send out, and true
 * again after a normal resend. Success advances RegisterActivity to step 2, failures show an alert
 * dialog, and onDestroy stops the handler and unregisters the observer.
 */
package com.l99.ui.register.frag;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.ui.register.RegisterActivity;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.api.NyxApiClient;
import com.l99.api.ApiCallback;

import retrofit2.Call;

public class RegisterVertificationFragment extends BaseFrag implements OnClickListener {

	TextView sendMessageText;
	private View rootView;
	TextView nextButton;
	LinearLayout resendLayout;
	TextView countdownText;
	TextView repeatText;
	EditText codeInput;
	private TextView phoneText;
	/**
	 * Kept so onDestroy can unregister the same instance that bindListeners registered.
	 */
	private SmsObserver smsObserver;

	/**
	 * Seconds left before resend is allowed; countdownHandler decrements it each tick and resets
	 * it to 60 when it reaches zero or a new send succeeds.
	 */
	int countdown = 60;
	/**
	 * Selects the API used by Next: true calls verifyPhoneCode with the typed code, false calls
	 * postUploadResult without it. handleSendResult sets it to false and requestResendCode sets it
	 * back to true.
	 */
	Boolean firstSend = true;

	@Override
	protected void setHeaderTop(HeaderBackTopView topView) {
		topView.setBackVisibleAndClick(true, 0);
        topView.setTitle(getString(R.string.label_input_verification));
	}

	@Override
	protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppUtils.reportEvent("second_step");
		rootView = inflater.inflate(R.layout.layout_vertification, container, false);
		// Order matters: initViews must assign the widgets before bindListeners attaches listeners
		// to them and initPhoneText writes the phone text and starts the timer.
		initViews();
		bindListeners();
		initPhoneText();
		return rootView;
	}

	private void initViews() {
		nextButton = (TextView) rootView.findViewById(R.id.vertification_text);

		resendLayout = (LinearLayout) rootView.findViewById(R.id.vertification_ll);
		countdownText = (TextView) rootView.findViewById(R.id.second_tv);
		phoneText = (TextView) rootView.findViewById(R.id.phone_tv);
		codeInput = (EditText) rootView.findViewById(R.id.text_center_ver);
		CommonUtils.focusAndShowKeyboard(codeInput);
		sendMessageText = (TextView) rootView.findViewById(R.id.send_message);
		repeatText = (TextView) rootView.findViewById(R.id.repeat_tv);
	}

	private void bindListeners() {
		nextButton.setOnClickListener(this);
		sendMessageText.setOnClickListener(this);
		// The observer is registered with descendants included, so it fires on changes anywhere
		// under the SMS content URI and writes directly into codeInput.
		smsObserver = new SmsObserver(mActivity, new Handler(), codeInput);
		mActivity.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		resendLayout.setOnClickListener(this);
		codeInput.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int before, int count) {
						
					}

			@Override
			public void afterTextChanged(Editable s) {
				// Enables Next only when the trimmed input has at least 6 characters; the exact
				// 6-or-8 length rule is enforced later in onClick.
				if (TextUtils.isEmpty(codeInput.getText().toString()) || codeInput.getText().toString().trim().length() < 6) {
					nextButton.setEnabled(false);
					nextButton.setBackgroundResource(R.drawable.register_next_cannot_click);
				} else {
					nextButton.setEnabled(true);
					nextButton.setBackgroundResource(R.drawable.main_button_click_selector);
				}
			}

		});

	}

	private void initPhoneText() {
		//phone text
		String password = ((RegisterActivity)mActivity).password;
		String phone = ((RegisterActivity)mActivity).phone;
		// The text is split after password.length() characters. For example, a 3-character prefix
		// is shown in gray, followed by a space and then the rest of the number.
		if(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(phone) && phone.contains(password)){
			SpannableString spn = new SpannableString(password + " " + phone.substring(password.length()));
			spn.setSpan(new ForegroundColorSpan(Color.parseColor("#ff999999")),0,password.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			phoneText.setText(spn);
		}
		else{
	            phoneText.setText("");
	        }
		
		// Schedules the first countdown tick one second after the view is built, so the resend
		// control starts out locked.
		countdownHandler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.vertification_text:
			AppUtils.reportEvent("fillVerCodeP_next_click");
			// Filters rapid repeated taps so that one press does not enqueue two requests.
			if (!CommonUtils.isRepeatedTouch()) {
				String code = codeInput.getText().toString().trim();
				if (TextUtils.isEmpty(code))
					return;

				// Only lengths 6 and 8 are accepted. For example, a 7-character code passes the
				// button enable check but is rejected here with a toast.
				if (code.length() == 6 || code.length() == 8) {
					KeyboardUtil.hideSoftInputFromView(mActivity, rootView.getWindowToken());
					final String phone = ((RegisterActivity) mActivity).phone;
					final String verifyCode = ((RegisterActivity) mActivity).verifyCode;
					// Before any SMS upload, the typed code is verified. After handleSendResult
					// has succeeded, postUploadResult confirms the outgoing SMS instead, and the
					// typed code is not sent.
					if (firstSend) {
						NyxApiClient.getInstance().verifyPhoneCode(phone, code, verifyCode).enqueue(new ApiCallback<Response>() {
							@Override
							public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                                Response data = response.body();
                                if (data != null && data.isSuccess())
                                    ((RegisterActivity) mActivity).showStep(2);
                                else {
                                    showDialog(data != null ? data.message : null);
                                }
							}
						});
					} else {
						NyxApiClient.getInstance().postUploadResult(phone, verifyCode).enqueue(new ApiCallback<Response>() {
							@Override
							public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
								handleVerifyResult(response.body());
							}
						});
					}

				} else {
					CustomToast.showMessage("验证码必须是6位或者8位");
				}
			}
			break;
		case R.id.vertification_ll:
			AppUtils.reportEvent("fillVerCodeP_resend_click");
			requestResendCode();
			break;
		case R.id.send_message:
			AppUtils.reportEvent("fillVerCodeP_notReceived_click");
			requestCodeAgain();
			break;
		}
	}

	private void handleSendResult(Response data) {
		// countdownHandler is null only after onDestroy, so this stops a late response from
		// touching a destroyed fragment.
		if (countdownHandler == null)
			return;
		if (data != null && data.isSuccess() && data.data != null) {
			firstSend = false;
			String message = data.data.message;
            String authcode = data.data.authcode;
			// Opens the system SMS composer addressed to the server-provided service number with
			// the server message prefilled; the user still has to send it.
			Uri smsToUri = Uri.parse("smsto:" + data.data.service_no);
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", message);
			startActivity(intent);

            //自动填写
            codeInput.setText(authcode);

			// Restarts the lock at 60. Removing pending messages first keeps a second tick chain
			// from running alongside the first and counting down twice per second.
			countdown = 60;
			countdownHandler.removeCallbacksAndMessages(null);
			countdownHandler.sendEmptyMessageDelayed(0, 1000);
		} else
            showDialog(data != null ? data.message : null);
	}

	final void handleVerifyResult(Response data) {
		if (data != null && data.isSuccess()) {
			((RegisterActivity) mActivity).showStep(2);
		} else {
            showDialog(data != null ? data.message : null);
		}
	}

	private void showDialog(String txt){
        // A null or empty server message falls back to the generic send-failure string.
        if (TextUtils.isEmpty(txt))
            txt = getString(R.string.msg_fail_send_code);
        DialogUtil.showAlertDialog(mActivity, android.R.drawable.ic_dialog_info, android.R.string.dialog_alert_title, android.R.string.ok, txt).show();
    }

	private void requestResendCode() {
		final String phone = ((RegisterActivity) mActivity).phone;
		final String verifyCode = ((RegisterActivity) mActivity).verifyCode;
        NyxApiClient.getInstance().sendVerifyCode(20, phone, verifyCode).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                // Skips the response once onDestroy has cleared the handler.
                if (countdownHandler == null)
                    return;
                Response data = response.body();
                if (data != null && data.isSuccess()) {
                    String tips = getString(R.string.msg_phone_verify2, ((RegisterActivity) mActivity).phone);
                    DialogUtil.showAlertDialog(mActivity, android.R.drawable.ic_dialog_info, android.R.string.dialog_alert_title, android.R.string.ok, tips).show();
                    // A successful resend goes back to verifying the typed code, and the countdown
                    // is restarted to lock the resend control again.
                    firstSend = true;
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                }else
                    showDialog(data != null ? data.message : null);
            }
        });
	}

	private void requestCodeAgain() {
        final String phone = ((RegisterActivity) mActivity).phone;
        final String verifyCode = ((RegisterActivity) mActivity).verifyCode;
        NyxApiClient.getInstance().uploadVerifyCode(phone, verifyCode).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                handleSendResult(response.body());
            }
        });
	}

	/**
	 * Ticks once per second through message 0. Each tick decrements countdown and reschedules
	 * itself, and the tick that finds zero re-enables resend and stops. Starting from 60, the
	 * display runs (59) down to (0), and the control unlocks on the 61st tick.
	 */
	Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (countdown == 0) {
                    resendLayout.setEnabled(true);
                    countdownHandler.removeCallbacksAndMessages(null);
					countdown = 60;
					// Only these updates are guarded, because getResources needs the fragment to
					// be attached to an activity.
					if (getActivity() != null) {
                        countdownText.setText("");
                        repeatText.setTextColor(getResources().getColor(R.color.white));
                        resendLayout.setBackgroundResource(R.color.bg_header_new);
					}
				} else {
					countdown--;
					countdownText.setText("(" + countdown + ")");
					resendLayout.setBackgroundResource(R.color.user_info_pick);
                    resendLayout.setEnabled(false);
					// After ten ticks, the send-message option is revealed, but only while it is
					// hidden and the activity's password field equals "+86".
					if (countdown == 50) {
                        if (sendMessageText != null && sendMessageText.getVisibility() == View.GONE && ((RegisterActivity) mActivity).password != null && ((RegisterActivity) mActivity).password.equals("+86"))
                            sendMessageText.setVisibility(View.VISIBLE);
					}
					countdownHandler.sendEmptyMessageDelayed(0, 1000);
				}
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		// The async callbacks check for a null handler to skip their work after destruction.
		if(countdownHandler != null){
			countdownHandler.removeCallbacksAndMessages(null);
			countdownHandler = null;
		}
		super.onDestroy();
		// Unregisters the observer from bindListeners so it stops writing into this fragment's
		// input field.
		mActivity.getContentResolver().unregisterContentObserver(smsObserver);
		smsObserver = null;
	}

}
