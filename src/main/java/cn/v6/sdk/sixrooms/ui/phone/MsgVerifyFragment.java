/*
 * Builds the SMS code page in code and routes its two buttons by verifyType. One sends a code and
 * starts a 60-second countdown; the other submits to unbinding, login checking or binding. Each
 * engine gets its own callback object holding this fragment, so results come back through the
 * package-private methods here. The timer, handler and remainingSeconds fields link the countdown
 * to the screen. The host must be MsgVerifyFragmentActivity, arguments come from newInstance, and
 * onDestroy stops the timer and empties the handler.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.engine.BindEngine;
import cn.v6.sixrooms.engine.LoginCheckRequest;
import cn.v6.sixrooms.engine.PhoneUnbundler;
import cn.v6.sixrooms.engine.PhoneVerifyEngine;
import cn.v6.sixrooms.engine.UserInfoLoader;
import cn.v6.sixrooms.utils.ClickUtils;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.DialogBuilder;

/**
 * 收短信验证码的页面。verifyType 为 "bundle"(绑定 phoneNumber)、"unbundle"(解绑)或 "login"
 * (陌生设备登录, phoneNumber 为用户名)。"获取验证码"按钮发出验证码后倒数 60 秒才能再按;
 * 提交后按 verifyType 绑定、解绑或验证登录, 成功后读一次用户资料(UnbindCallback)再显示结果。
 */
public class MsgVerifyFragment extends Fragment implements View.OnClickListener {

	static final String TAG = MsgVerifyFragment.class.getSimpleName();

	/**
	 * How long the button stays disabled after a request; the countdown task is scheduled every
	 * 1000 ms starting from this value.
	 */
	private static final int COUNTDOWN_SECONDS = 60;

	MsgVerifyFragmentActivity activity;
	String verifyType;
	private String phoneNumber;
	private String password;

	View progressView;
	private TextView titleView;
	private TextView backView;
	private TextView descriptionView;
	private EditText codeInput;
	Button getCodeButton;
	private Button submitButton;
	private InputMethodManager inputMethodManager;

	/** 按钮平时的文字 */
	String getCodeText;
	/** 倒数时按钮的文字, 带一个秒数 */
	String countdownFormat;
	/**
	 * 0 means a new code may be requested. It is volatile so that a write from another thread,
	 * such as the Timer's, is seen by requestAuthCode on the UI thread.
	 */
	volatile int remainingSeconds;
	/**
	 * Non-null only while a countdown runs; resetCountdown and onDestroy cancel it and set it back
	 * to null.
	 */
	Timer timer;
	/**
	 * resetCountdown sends it message 0, and onDestroy removes every pending message.
	 */
	Handler handler = new MsgVerifyHandler(this);

	/** 为 true 时是陌生设备登录的验证, 读到用户资料后显示 loginMessage */
	boolean isLoginFlow = false;
	String loginMessage;

	private PhoneVerifyEngine authCodeEngine;
	private BindEngine bindEngine;
	private PhoneUnbundler phoneUnbundler;
	private LoginCheckRequest loginCheckRequest;
	UserInfoLoader userInfoEngine;
	private DialogBuilder dialogBuilder;

	/**
	 * verifyType is stored under "from", the same key LoginFragment uses for its intent extra;
	 * onCreate reads all three back, and any of them may be null.
	 */
	public static MsgVerifyFragment newInstance(String verifyType, String phoneNumber, String password) {
		MsgVerifyFragment fragment = new MsgVerifyFragment();
		Bundle args = new Bundle();
		args.putString("from", verifyType);
		args.putString("phoneNumber", phoneNumber);
		args.putString("password", password);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException in any other host activity.
		this.activity = (MsgVerifyFragmentActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			verifyType = args.getString("from");
			phoneNumber = args.getString("phoneNumber");
			password = args.getString("password");
		}
		getCodeText = getResources().getString(R.string.bundle_phone_get_verify);
		countdownFormat = getResources().getString(R.string.phone_get_verify_time);
		dialogBuilder = new DialogBuilder(activity);
		authCodeEngine = new PhoneVerifyEngine(new GetAuthCodeCallback(this));
		bindEngine = new BindEngine(new PhoneBindCallback(this));
		phoneUnbundler = new PhoneUnbundler(new ModifyPhoneCallback(this));
		loginCheckRequest = new LoginCheckRequest(new VerifyCodeCallback(this));
		userInfoEngine = new UserInfoLoader(new UnbindCallback(this));
		// One engine per request kind, each with its own callback, created once so repeated taps
		// reuse them.
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		int padding = dp(12);
		FrameLayout root = new FrameLayout(context);
		root.setBackgroundColor(Color.WHITE);
		// A clickable root takes all taps, so touches do not fall through to views behind this
		// page.
		root.setClickable(true);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);

		LinearLayout titleBar = new LinearLayout(context);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setPadding(padding, padding, padding, padding);
		backView = new TextView(context);
		backView.setText("<");
		backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		backView.setPadding(0, 0, padding, 0);
		backView.setOnClickListener(this);
		titleBar.addView(backView);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setText(getTitleText());
		titleBar.addView(titleView);
		content.addView(titleBar);

		LinearLayout form = new LinearLayout(context);
		form.setOrientation(LinearLayout.VERTICAL);
		form.setPadding(padding, padding, padding, padding);
		descriptionView = new TextView(context);
		descriptionView.setText(getDescriptionText());
		form.addView(descriptionView);

		LinearLayout codeRow = new LinearLayout(context);
		codeRow.setOrientation(LinearLayout.HORIZONTAL);
		codeRow.setGravity(Gravity.CENTER_VERTICAL);
		codeInput = new EditText(context);
		codeInput.setHint(getResources().getString(R.string.bundle_phone_please_input_verify));
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.setSingleLine(true);
		codeRow.addView(codeInput, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		getCodeButton = new Button(context);
		getCodeButton.setText(getCodeText);
		getCodeButton.setOnClickListener(this);
		codeRow.addView(getCodeButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		form.addView(codeRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		submitButton = new Button(context);
		submitButton.setText(getResources().getString(R.string.bundle_phone_submit));
		submitButton.setOnClickListener(this);
		LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		submitParams.topMargin = padding;
		form.addView(submitButton, submitParams);
		content.addView(form);
		root.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		FrameLayout progressLayout = new FrameLayout(context);
		// 0x66000000 is black at alpha 0x66, 102 of 255 or about 40 %; being clickable, the
		// overlay swallows taps while a request runs.
		progressLayout.setBackgroundColor(0x66000000);
		progressLayout.setClickable(true);
		progressLayout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		progressLayout.setVisibility(View.GONE);
		progressView = progressLayout;
		root.addView(progressLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		return root;
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * A null or unknown verifyType falls through to the binding title, the same as "bundle".
	 */
	private String getTitleText() {
		if ("unbundle".equals(verifyType)) {
			return getResources().getString(R.string.unbundle_phone);
		} else if ("login".equals(verifyType)) {
			return getResources().getString(R.string.msg_verify);
		}
		return getResources().getString(R.string.bundle_phone);
	}

	private String getDescriptionText() {
		if ("login".equals(verifyType)) {
			return getResources().getString(R.string.msg_verify_other_place_login);
		}
		// For bundle and unbundle the number follows a space; a null number leaves the text with a
		// trailing space.
		return getResources().getString(R.string.msg_verify_sended_to_you) + " "
				+ (phoneNumber == null ? "" : phoneNumber);
	}

	@Override
	public void onClick(View v) {
		// Back is checked before the fast-click test, so it always works; the other two buttons
		// ignore fast repeats.
		if (v == backView) {
			activity.finish();
		} else if (ClickUtils.isFastClick()) {
			return;
		} else if (v == getCodeButton) {
			requestAuthCode();
		} else if (v == submitButton) {
			submit();
		}
	}

	/**
	 * 发验证码并开始倒数; 倒数未完时按钮不可按。
	 */
	private void requestAuthCode() {
		// Ignored while a countdown is running, even if the button were enabled.
		if (remainingSeconds > 0) {
			return;
		}
		// The countdown starts before the request is sent, so the button stays locked for 60 s
		// even if sending fails, unless resetCountdown runs.
		remainingSeconds = COUNTDOWN_SECONDS;
		getCodeButton.setEnabled(false);
		timer = new Timer();
		// The first tick runs at once, then every 1000 ms on the Timer's own thread.
		timer.schedule(new CountdownTask(this), 0, 1000);
		String token = DeviceUtils.getToken(activity);
		if ("login".equals(verifyType)) {
			// 登录验证时以用户名找到帐号绑定的手机
			authCodeEngine.getAuthCode(verifyType, "", token, phoneNumber);
		} else {
			// For bundle and unbundle the phone number is the second argument and the last one is
			// empty, the reverse of the login branch.
			authCodeEngine.getAuthCode(verifyType, phoneNumber, token, "");
		}
	}

	private void submit() {
		String code = codeInput.getText().toString().trim();
		// An empty or all-space code stops here with a toast and no overlay.
		if (TextUtils.isEmpty(code)) {
			activity.showToast(getResources().getString(R.string.bundle_phone_verify_empty));
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
		// The overlay blocks input from here on; this method never hides it again.
		progressView.setVisibility(View.VISIBLE);
		String token = DeviceUtils.getToken(activity);
		// unbundle sends the number, code and token; login sends the code and the username held in
		// phoneNumber; any other value, null included, binds and also sends the password.
		if ("unbundle".equals(verifyType)) {
			phoneUnbundler.unbundle(phoneNumber, code, token);
		} else if ("login".equals(verifyType)) {
			loginCheckRequest.checkLogin(code, phoneNumber);
		} else {
			bindEngine.bindPhone(phoneNumber, code, password, token);
		}
	}

	/**
	 * 停止倒数, 按钮恢复可按。
	 */
	final void resetCountdown() {
		// A second call finds timer already null and only sets 0 and sends the message again.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		remainingSeconds = 0;
		// The button is not touched here; updating it is left to the handler's message 0.
		handler.sendEmptyMessage(0);
	}

	final void onAuthCodeSent(String message) {
		// Falls back to the stock "sent" text when the server message is null or empty.
		activity.showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.msg_verify_sended)
				: message);
	}

	final void showAuthCodeError(String flag, String content) {
		// Flag 203 goes to the host activity's shared error handling instead of this page's
		// dialog.
		if ("203".equals(flag)) {
			activity.handleRequestError(flag, content, activity);
		} else {
			showErrorDialog(flag, content);
		}
	}

	final void showAuthCodeNetError(int code) {
		activity.showRequestError(code);
	}

	/**
	 * 成功的提示; 确定后关闭本页。
	 */
	final void showResultDialog(String msg) {
		// No dialog is shown on an activity that is already finishing.
		if (activity.isFinishing()) {
			return;
		}
		// Ids 101 and 102 tell apart the two dialogs built in this class.
		dialogBuilder.createTwoButtonDialog(101, getResources().getString(StringIds.InfoAbout), msg,
				getResources().getString(StringIds.confirm), new FinishOnResultCallback(this)).show();
	}

	/**
	 * 服务端的错误说明; 解绑时 flag 105 (手机已不是绑定状态)确定后关闭本页。
	 */
	final void showErrorDialog(String flag, String content) {
		if (activity.isFinishing()) {
			return;
		}
		dialogBuilder.createTwoButtonDialog(102, getResources().getString(StringIds.InfoAbout), content,
				getResources().getString(StringIds.confirm), new UnbindResultCallback(this, flag)).show();
	}

	@Override
	public void onDestroy() {
		// Cancelling the timer and removing every queued message before super.onDestroy stops late
		// ticks and updates from reaching the destroyed views.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
