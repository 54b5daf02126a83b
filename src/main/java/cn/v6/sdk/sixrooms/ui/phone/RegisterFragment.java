/*
 * Hosts a username-and-password registration form. Views are looked up after the activity is
 * created, input watchers are attached, and a PassportRegisterEngine is built around a shared
 * params object and a callback holding this fragment. Tapping register validates the input, copies
 * it into that params object and starts the engine call. The result comes back through
 * onRegisterResult, which either clears the form or shows an error dialog. The host must be both a
 * LoadingView and a UserManagerActivity, because onCreate casts it to each.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.bean.PassportLoginAndRegisterParams;
import cn.v6.sixrooms.engine.PassportRegisterEngine;
import cn.v6.sixrooms.net.NetworkHelper;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.widgets.phone.FilterView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFragment extends Fragment implements OnClickListener {

	private View rootView;
	/**
	 * 输入昵称
	 */
	EditText usernameInput;
	private EditText verifyCodeInput;

	private FilterView usernameFilter;
	private FilterView passwordFilter;
	private FilterView verifyCodeFilter;
	/**
	 * 注册Activity
	 */
	UserManagerActivity userActivity;
	private TextView titleView;
	private TextView backView;
	EditText passwordInput;

	/**
	 * 注册
	 */
	private Button registerButton;
	/**
	 * 刷新验证码
	 */
	private Button changeCodeButton;

	InputMethodManager inputMethodManager;

	private LoadingView loadingView;
	/**
	 * 是否需要验证码
	 */
	boolean codeRequired = false;
	/**
	 * 是否正在提交注册
	 */
	boolean submitting = false;
	/**
	 * 用户名是否已检查过; 修改用户名后重新检查
	 */
	boolean usernameChecked = false;

	/**
	 * Shared with the engine from initEngine; submit writes the username and password into it
	 * before each register call.
	 */
	private PassportLoginAndRegisterParams params;
	/** 手机注册engine **/
	PassportRegisterEngine engine;

	protected static final String TAG = RegisterFragment.class.getSimpleName();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutRes.sixrooms_phone_fragment_register, container, false);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Both casts target the same activity. A host that is not a LoadingView gets the
			// ClassCastException rethrown with the activity named, and a host that is not a
			// UserManagerActivity fails on the next cast.
			loadingView = (LoadingView) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement OnRegListener");
		}
		userActivity = (UserManagerActivity) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		// ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews fills the fields that initListeners uses, and both rely on rootView, which
		// onCreateView set earlier in the lifecycle.
		initViews();
		initListeners();
		// 创建请求参数配置
		initEngine();
	}

	private void initViews() {
		titleView = (TextView) rootView.findViewById(IdRes.reply_title_name);
		titleView.setText(getResources().getString(StringIds.regist_btn_str));

		backView = (TextView) rootView.findViewById(IdRes.back);
		backView.setFocusable(false);
		backView.setClickable(false);
		backView.setOnClickListener(this);

		usernameInput = (EditText) rootView.findViewById(IdRes.et_username);
		passwordInput = (EditText) rootView.findViewById(IdRes.et_password);
		verifyCodeInput = (EditText) rootView.findViewById(IdRes.et_verify_code);
		changeCodeButton = (Button) rootView.findViewById(IdRes.but_change_verify_code);
		registerButton = (Button) rootView.findViewById(IdRes.but_register);
		registerButton.setOnClickListener(this);
		changeCodeButton.setOnClickListener(this);

		usernameFilter = (FilterView) rootView.findViewById(IdRes.fv_username);
		usernameFilter.setOnClickListener(this);
		passwordFilter = (FilterView) rootView.findViewById(IdRes.fv_password);
		passwordFilter.setOnClickListener(this);
		verifyCodeFilter = (FilterView) rootView.findViewById(IdRes.fv_verify_code);
		verifyCodeFilter.setOnClickListener(this);

		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void initListeners() {
		usernameInput.addTextChangedListener(new RegisterInputWatcher(this));
		passwordInput.addTextChangedListener(new RegisterFormatWatcher(this));
		passwordInput.setOnFocusChangeListener(new RegisterUsernameFocusListener(this));
	}

	private void initEngine() {
		params = new PassportLoginAndRegisterParams();
		// The engine keeps the same params instance that submit fills later, so values reach it
		// without being passed to register.
		engine = new PassportRegisterEngine(params, new RegisterCallback(this));
	}

	/**
	 * 处理注册的结果
	 */
	final void onRegisterResult(int code, String desc) {
		submitting = false;
		// Code 1000 clears all three fields, toasts desc and hides the loading view. Any other
		// code resets codeRequired, dismisses the loading dialog and shows an info dialog chosen
		// by code; unlisted codes get the server-busy message.
		if (code == 1000) {
			// 注册成功
			usernameInput.setText("");
			passwordInput.setText("");
			verifyCodeInput.setText("");
			DeviceUtils.showToast(getActivity(), desc);
			loadingView.hideLoading();
		} else {
			codeRequired = false;
			// 注册提交结束
			userActivity.dismissLoadingDialog();
			if (code == 1003) {
				// 用户占用
				userActivity.showInfoDialog(getActivity().getResources().getString(
						StringIds.tip_regist_user_occupied_title));
			} else if (code == 1004) {
				userActivity.showInfoDialog(getActivity().getResources().getString(StringIds.tip_security_error_title));
			} else if (code == 1011) {
				// 用户名含有非法字符
				userActivity.showInfoDialog(userActivity.getResources().getString(StringIds.username_forbidden_word_str));
			} else if (code == 1008) {
				// 用户名有误
				userActivity.showInfoDialog(userActivity.getResources().getString(StringIds.username_illegal));
			} else {
				// 服务器繁忙
				userActivity.showInfoDialog(getActivity().getResources().getString(StringIds.tip_server_busy_title));
			}
		}
	}

	/**
	 * 过滤特殊字符
	 */
	public static String filterSpecialChars(String filterString) {
		// 去掉 & ' < > " \
		String regex = "[&'<>\"\\\\]";
		// Removes every &, ', <, >, " and backslash, so a<b>&"c" becomes abc. A null argument
		// makes Pattern.matcher throw NullPointerException.
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(filterString);
		filterString = matcher.replaceAll("");
		return filterString;
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id. The three filter views move focus to their EditText and open the
		// keyboard for it.
		int what = v.getId();
		if (what == IdRes.back) {
			if (loadingView != null) {
				// Hides the keyboard using the focused view's window token before showing the
				// loading view.
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				loadingView.showLoading();
			}
		} else if (what == IdRes.but_register) {
			// 注册正式提交
			submit();
		} else if (what == IdRes.but_change_verify_code) {
			// 切换验证码
		} else if (what == IdRes.fv_username) {
			usernameInput.requestFocus();
			inputMethodManager.showSoftInput(usernameInput, 0);
		} else if (what == IdRes.fv_password) {
			passwordInput.requestFocus();
			inputMethodManager.showSoftInput(passwordInput, 0);
		} else if (what == IdRes.fv_verify_code) {
			verifyCodeInput.requestFocus();
			inputMethodManager.showSoftInput(verifyCodeInput, 0);
		}

	}

	/**
	 * 注册正式提交
	 */
	private void submit() {
		// 注册提交
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			// Both values are trimmed, so input made only of whitespace counts as empty.
			String newUserName = usernameInput.getText().toString().trim();
			String pwd = passwordInput.getText().toString().trim();
			// Checks run in order: network, empty username, allowed characters, empty password,
			// and each failure shows one toast and stops. The pattern accepts only ASCII letters,
			// digits, underscore and U+4E00 to U+9FA5, so tom_123 passes and tom-1 is rejected.
			if (TextUtils.isEmpty(newUserName)) {
				userActivity.showToast(getActivity().getResources().getString(StringIds.username_empty));
			} else if (!newUserName.matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$")) {
				userActivity.showToast(getActivity().getResources().getString(
						StringIds.username_contain_special_characters));
			} else {
				// The username is stored before the password is checked, so params keeps it even
				// when the empty-password toast stops the submit.
				params.setUsername(newUserName);
				if (TextUtils.isEmpty(pwd)) {
					userActivity.showToast(getActivity().getResources().getString(StringIds.password_empty));
				} else {
					params.setPassword(pwd);
					// 显示菊花
					userActivity.showLoadingDialog(getActivity(), getActivity().getResources().getString(
							StringIds.InfoAbout), getActivity().getResources().getString(
							StringIds.tip_show_on_regist));
					// With codeRequired set the engine is called with no arguments; otherwise the
					// username is passed directly. Both paths mark submitting, and
					// onRegisterResult clears it.
					if (codeRequired) {
						submitting = true;
						engine.register();
					} else {
						submitting = true;
						engine.register(newUserName);
					}
				}
			}
		} else {
			userActivity.showToast(getActivity().getResources().getString(StringIds.tip_no_network));
		}
	}
}
