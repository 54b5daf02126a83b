/*
 * Builds the login form in code and runs a two-stage login through engine callbacks that hold this
 * fragment. login checks the input and starts the passport request. handleLoginResult chains to
 * the key request, whose LoginKeyCallback calls onLoggedIn or startBundlePhone. The host
 * UserManagerActivity, set in onAttach, supplies toasts, dialogs and the next step, so the
 * fragment only works inside it. The results of the SMS and binding pages come back in
 * onActivityResult and either finish the login or wipe the saved credentials.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.engine.LoginEngine;
import cn.v6.sixrooms.engine.PassportLoginEngine;
import cn.v6.sixrooms.net.NetworkHelper;
import cn.v6.sixrooms.utils.ClickUtils;
import cn.v6.sixrooms.utils.CryptoKeys;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 登录表单(UserManagerActivity 的首页)。登录分两步: PassportLoginEngine 以用户名和密码(需要时加图片验证码)
 * 验证通行证, 成功(1000)后 LoginEngine 取得 SDK 的登录凭据并存下, 再由 UserManagerActivity 读取用户资料、
 * 进入房间。在陌生设备上登录时先做短信验证(MsgVerifyFragmentActivity "login");
 * 帐号须先绑定手机时先去绑定("bundle"), 绑定成功才继续。"注册"打开注册表单。
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

	/**
	 * Also used as the loading dialog's tag in login.
	 */
	static final String TAG = LoginFragment.class.getSimpleName();

	/**
	 * Request codes that tell onActivityResult which flow returned; both open
	 * MsgVerifyFragmentActivity with a different "from" value.
	 */
	private static final int REQUEST_MSG_VERIFY = 6;
	private static final int REQUEST_BUNDLE_PHONE = 5;

	/**
	 * Cast in onAttach, so attaching this fragment to any other activity throws
	 * ClassCastException.
	 */
	UserManagerActivity loginActivity;
	EditText usernameInput;
	EditText passwordInput;
	EditText verifyCodeInput;
	View verifyCodeLayout;
	VerifyCodeImageView verifyCodeView;
	private Button loginButton;
	private TextView registerView;
	InputMethodManager inputManager;

	/** 登录须带图片验证码 */
	boolean needVerifyCode = false;

	private PassportLoginEngine passportLoginEngine;
	private LoginEngine loginEngine;
	/**
	 * Set by login only after every check passes; handleLoginResult sends them again to
	 * LoginEngine, so they must stay unchanged until the second stage ends.
	 */
	private String username;
	private String password;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		loginActivity = (UserManagerActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach has already run, so loginActivity is set. The engines are made once per
		// fragment, and each callback holds this fragment.
		inputManager = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		passportLoginEngine = new PassportLoginEngine(new LoginCallback(this));
		loginEngine = new LoginEngine(new LoginKeyCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		// The whole view is built here: a vertical column with 12 dp padding holding the title,
		// both fields, a hidden code row, the login button and the register link.
		int padding = dp(12);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(padding, padding, padding, padding);

		TextView titleView = new TextView(context);
		titleView.setText(getResources().getString(R.string.login_btn_str));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setGravity(Gravity.CENTER);
		root.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		usernameInput = new EditText(context);
		usernameInput.setHint(getResources().getString(R.string.pad_login_user_hint_str));
		usernameInput.setSingleLine(true);
		usernameInput.addTextChangedListener(new ClearErrorTextWatcher(this));
		root.addView(usernameInput, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		passwordInput = new EditText(context);
		passwordInput.setHint(getResources().getString(R.string.pad_login_pws_hint_str));
		passwordInput.setSingleLine(true);
		// The password variation only takes effect together with TYPE_CLASS_TEXT; the pair masks
		// the typed characters.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.addTextChangedListener(new PhoneNumberTextWatcher(this));
		root.addView(passwordInput, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout codeLayout = new LinearLayout(context);
		codeLayout.setOrientation(LinearLayout.HORIZONTAL);
		codeLayout.setGravity(Gravity.CENTER_VERTICAL);
		verifyCodeInput = new EditText(context);
		verifyCodeInput.setHint(getResources().getString(R.string.security_code_hint_str));
		verifyCodeInput.setSingleLine(true);
		// Zero width with weight 1 gives the input all the width left beside the fixed 100 by 40
		// dp image.
		codeLayout.addView(verifyCodeInput, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		verifyCodeView = new VerifyCodeImageView(context);
		verifyCodeView.setOnClickListener(this);
		codeLayout.addView(verifyCodeView, new LinearLayout.LayoutParams(dp(100), dp(40)));
		codeLayout.setVisibility(View.GONE);
		verifyCodeLayout = codeLayout;
		root.addView(codeLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		loginButton = new Button(context);
		loginButton.setText(getResources().getString(R.string.login_btn_str));
		loginButton.setOnClickListener(this);
		LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		loginParams.topMargin = padding;
		root.addView(loginButton, loginParams);

		registerView = new TextView(context);
		registerView.setText(getResources().getString(R.string.regist_btn_str));
		registerView.setPadding(0, padding, 0, padding);
		registerView.setGravity(Gravity.RIGHT);
		registerView.setOnClickListener(this);
		root.addView(registerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return root;
	}

	/**
	 * Converts dp to pixels by truncation, for example 12 dp at density 2.625 is 31.5 and becomes
	 * 31.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		// The code image reloads on every tap, before the fast-click check, so it is never
		// throttled; login and register ignore taps that ClickUtils reports as fast repeats.
		if (v == verifyCodeView) {
			verifyCodeView.refresh();
		} else if (ClickUtils.isFastClick()) {
			return;
		} else if (v == loginButton) {
			login();
		} else if (v == registerView) {
			// Registration is handed to the host's onComplete.
			loginActivity.onComplete();
		}
	}

	/**
	 * 去掉密码中的空白。
	 */
	public static String filterInput(String input) {
		// \s matches space, tab, newline, carriage return, form feed and vertical tab, so " ab
		// c\t" becomes "abc"; a null input throws NullPointerException.
		Pattern pattern = Pattern.compile("\\s");
		Matcher matcher = pattern.matcher(input);
		return matcher.replaceAll("");
	}

	private void login() {
		// The checks run in order: network, username, password, then code. The first failure shows
		// a toast and nothing is sent.
		if (!NetworkHelper.isNetworkConnected(loginActivity)) {
			loginActivity.showToast(getResources().getString(StringIds.tip_no_network));
			return;
		}
		// Only the ends are trimmed, so "  bob " is sent as "bob" while inner spaces stay.
		String name = usernameInput.getText().toString().trim();
		String pwd = passwordInput.getText().toString().trim();
		String code = verifyCodeInput.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			loginActivity.showToast(getResources().getString(R.string.tip_input_username_str));
			return;
		}
		if (TextUtils.isEmpty(pwd)) {
			loginActivity.showToast(getResources().getString(R.string.tip_input_pwd_str));
			return;
		}
		if (needVerifyCode && TextUtils.isEmpty(code)) {
			loginActivity.showToast(getResources().getString(R.string.tip_input_security_code_str));
			return;
		}
		username = name;
		password = pwd;
		loginActivity.showLoadingDialog(loginActivity, TAG, getResources().getString(R.string.tip_show_on_logining));
		// The code field is sent only when needVerifyCode is set; otherwise "" is sent even if the
		// field holds text.
		passportLoginEngine.login(name, pwd, needVerifyCode ? code : "");
	}

	/**
	 * 通行证登录的结果: 1000 成功, 接着取 SDK 的登录凭据; 其它为失败。
	 */
	final void handleLoginResult(int status, String message) {
		// On 1000 the loading dialog stays open while the key request runs; any other status, for
		// example 1001, dismisses it and ends the attempt here.
		if (status == 1000) {
			loginEngine.login(username, password);
		} else {
			loginActivity.dismissLoadingDialog();
			// A new image is requested after a failure only while codes are required.
			if (needVerifyCode) {
				verifyCodeView.refresh();
			}
			loginActivity.showInfoDialog(getResources().getString(R.string.tip_login_unsuccessful_str));
		}
	}

	/**
	 * 陌生设备登录: 以短信验证码验证帐号 account。
	 */
	final void getVerifyCode(String account) {
		// The account goes in the "phoneNumber" extra with "from" set to "login"; the page's
		// result returns under REQUEST_MSG_VERIFY.
		Intent intent = new Intent(loginActivity, MsgVerifyFragmentActivity.class);
		intent.putExtra("from", "login");
		intent.putExtra("phoneNumber", account);
		startActivityForResult(intent, REQUEST_MSG_VERIFY);
	}

	/**
	 * 取得凭据, 但帐号须先绑定手机。
	 */
	final void startBundlePhone() {
		// Opens binding with an empty phone number and "isneedpaawd" set to "0"; the outcome
		// returns as the "issucceed" extra under REQUEST_BUNDLE_PHONE.
		Intent intent = new Intent(loginActivity, MsgVerifyFragmentActivity.class);
		intent.putExtra("from", "bundle");
		intent.putExtra("phoneNumber", "");
		intent.putExtra("isneedpaawd", "0");
		startActivityForResult(intent, REQUEST_BUNDLE_PHONE);
	}

	/**
	 * 登录成功, 凭据已存下: 读取用户资料后进入房间。
	 */
	final void onLoggedIn() {
		// The direct success path and both verification paths end here by passing "login" to the
		// host's onMessage.
		loginActivity.onMessage("login");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is never checked: the SMS branch relies on the cached user, the binding
		// branch on the issucceed extra.
		if (requestCode == REQUEST_MSG_VERIFY) {
			// 短信验证通过时已存下凭据并读到了用户资料
			if (UserManager.getUser() != null) {
				onLoggedIn();
			}
		} else if (requestCode == REQUEST_BUNDLE_PHONE) {
			// A binding page closed without a result returns null data, which counts as failure.
			if (data != null && data.getBooleanExtra("issucceed", false)) {
				onLoggedIn();
			} else {
				// 没有绑定手机就不能登录
				UserManager.clearUser();
				// Removing the cached user and the token undoes the credential LoginKeyCallback
				// saved before binding, so the user ends up logged out.
				DeviceUtils.clear(loginActivity);
			}
		}
	}

	/**
	 * 图片验证码: refresh 从 auth-getVerifyCode.php 读一张新图(以设备号区分)。
	 */
	static class VerifyCodeImageView extends ImageView {

		VerifyCodeImageView(Context context) {
			super(context);
			setScaleType(ScaleType.FIT_CENTER);
		}

		void refresh() {
			// The t timestamp makes every URL differ, so each tap requests a new image.
			final String url = UrlUtils.getUrl(ApiConfig.API_URL, "auth-getVerifyCode.php") + "&device="
					+ CryptoKeys.getDeviceId2() + "&t=" + System.currentTimeMillis();
			// Each call starts its own thread and posts the bitmap to the view's UI thread. A
			// failed or undecodable download leaves the current image, and with rapid taps the
			// last download to finish is shown.
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = load(url);
					if (bitmap != null) {
						post(new Runnable() {
							@Override
							public void run() {
								setImageBitmap(bitmap);
							}
						});
					}
				}
			}).start();
		}

		/**
		 * Returns null on any exception, including a 15 s connect or 20 s read timeout;
		 * decodeStream itself gives null for data that is not an image. The stream is closed
		 * before the connection is dropped.
		 */
		static Bitmap load(String url) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(20000);
				InputStream in = conn.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				return null;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
