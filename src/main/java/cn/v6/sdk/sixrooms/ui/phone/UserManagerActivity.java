/*
 * Hosts the login and register screens in one content container and starts the user-info request
 * that follows them. On create, the login fragment replaces the container contents. onComplete
 * adds the register fragment over it with an enter animation, and showLoading removes it with an
 * exit animation. The loading and info dialog builders are created once and reused. hideLoading
 * and onMessage both start a user-info request for the device id, passing their method string to
 * UserManagerCallback.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.AnimRes;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.engine.UserInfoLoader;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.DialogBuilder;
import cn.v6.sixrooms.utils.LoadingDialog;

public class UserManagerActivity extends BaseActivity implements
		MessageCallback, LoadingView {

	private static final String TAG = UserManagerActivity.class.getSimpleName();

	private UserInfoLoader loginRequest;
	private LoadingDialog loadingDialog;
	private DialogBuilder infoDialog;
	private LoginFragment loginFragment;
	private RegisterFragment registerFragment;
	private FragmentManager fragmentManager;
	/**
	 * Room id from the launching intent's "rid" extra; it is null when the extra is absent.
	 */
	String roomId;
	/**
	 * Kept from onCreate so the fragment getters search the fragment manager only after a
	 * recreation, when it may already hold the fragments.
	 */
	private Bundle savedState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		roomId= getIntent().getStringExtra("rid");
		savedState =  savedInstanceState;
		initView();
	}

	/**
	 * 直接调用可以显示dialog
	 */
	public void showLoadingDialog(Context mContext, String dialogTag,String msg) {
		// The dialog is built once from the first context and message. Later calls reuse it, so a
		// new msg or mContext is ignored, and dialogTag is not used.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(mContext, msg);
		}
		loadingDialog.show();
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	protected void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.sixrooms_phone_activity_user_manager);
		fragmentManager = getSupportFragmentManager();
		getLoginFragment();
		replaceContent(loginFragment);
	}

	private Fragment getLoginFragment() {
		// The manager is searched by the class's simple name only on recreation. A fresh
		// LoginFragment is created when the lookup finds none or on a first start.
		if (loginFragment == null && savedState != null) {
			loginFragment = (LoginFragment) fragmentManager
					.findFragmentByTag(LoginFragment.class
							.getSimpleName());
		}

		if (loginFragment == null) {
			loginFragment = new LoginFragment();
		}
		return loginFragment;
	}
	
	private Fragment getRegisterFragment() {
		// Same lookup-then-create order as for the login fragment, by RegisterFragment's simple
		// name.
		if (registerFragment == null && savedState != null) {
			registerFragment = (RegisterFragment) fragmentManager
					.findFragmentByTag(RegisterFragment.class
							.getSimpleName());
		}

		if (registerFragment == null) {
			registerFragment = new RegisterFragment();
		}
		return registerFragment;
	}

	public void replaceContent(Fragment f) {
		// commitAllowingStateLoss lets the change commit even after the activity has saved its
		// state, and such a change is not kept if the state is later restored.
		getSupportFragmentManager().beginTransaction()
				.replace(IdRes.ll_content, f).commitAllowingStateLoss();
	}
	
	public void removeFragment(Fragment f){
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		// Enter animation 0 with an exit animation, so only the removal animates; addFragment uses
		// the reverse.
		ft.setCustomAnimations(0, AnimRes.sixrooms_msg_verify_fragment_out);
		ft.remove(f);
		ft.commitAllowingStateLoss();
	}

	public void addFragment(Fragment f) {
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(AnimRes.sixrooms_msg_verify_fragment_in, 0);
		ft.add(IdRes.ll_content, f);
		ft.commitAllowingStateLoss();
	}

	protected void requestLogin(String method) {
		// Each call creates a new loader and callback, replacing the previous loader reference,
		// and requests user info for the device id with an empty second argument.
		loginRequest = new UserInfoLoader(new UserManagerCallback(this,method));
		loginRequest.getUserInfo(DeviceUtils.getDeviceId(this), "");
	}

	public void showInfoDialog(String msg) {
		if (infoDialog == null) {
			infoDialog = new DialogBuilder(this);
		}
		// Each call asks the shared builder for a message dialog with the InfoAbout string and
		// shows it.
		infoDialog.createMessageDialog(msg, getString(StringIds.InfoAbout))
				.show();
	}
	@Override
	public void onComplete() {
		// The getter must run first so registerFragment is non-null before it is added.
		getRegisterFragment();
		addFragment(registerFragment);
	}

	@Override
	public void showLoading() {
		getRegisterFragment();
		removeFragment(registerFragment);
	}

	/**
	 * Passes the flag and message to the base activity's handleRequestError with this activity as
	 * context; showErrorInfo only delegates here.
	 */
	final void handleLoginError(String flag, String msg) {
		this.handleRequestError(flag, msg, this);
	}

	final void showErrorInfo(String flag, String msg) {
		handleLoginError(flag, msg);
	}

	/**
	 * 登录没有完成: 告诉合作方。
	 */
	final void showLoginFailed() {
		// Reports a false login result to the V6Coop singleton.
		V6Coop.getInstance().coopLoginResult(false);
	}

	@Override
	public void hideLoading() {
		// Hiding the loading state starts a user-info request with the method "register".
		requestLogin("register");
	}

	@Override
	public void onMessage(String message) {
		// The message string is used as the method for the user-info request.
		requestLogin(message);
	}

}
