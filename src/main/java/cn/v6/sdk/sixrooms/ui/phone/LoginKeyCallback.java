package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.LoginCallback;
import cn.v6.sixrooms.engine.UserInfoCallback2;
import cn.v6.sixrooms.engine.UserInfoLoader;
import cn.v6.sixrooms.utils.DeviceUtils;

/**
 * Result of LoginEngine: the key is the SDK's login credential and is saved on both success
 * paths. An account that must bind a phone first has its user info read (binding needs a
 * logged-in user) and then goes to the binding page.
 */
class LoginKeyCallback implements LoginCallback, UserInfoCallback2 {
	final LoginFragment fragment;

	LoginKeyCallback(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void loginSuccess(String account, String key) {
		DeviceUtils.saveToken(fragment.loginActivity, key);
		fragment.onLoggedIn();
	}

	@Override
	public void bundlePhone(String account, String key) {
		DeviceUtils.saveToken(fragment.loginActivity, key);
		new UserInfoLoader(this).loadUserInfo(key, "");
	}

	@Override
	public void handleInfo(UserBean userBean) {
		UserManager.setUser(userBean);
		fragment.loginActivity.dismissLoadingDialog();
		fragment.startBundlePhone();
	}

	@Override
	public void handleErrorInfo(String code, String msg) {
		fragment.loginActivity.dismissLoadingDialog();
		fragment.loginActivity.handleLoginError(code, msg);
	}

	@Override
	public void error(int errorId) {
		fragment.loginActivity.dismissLoadingDialog();
		fragment.loginActivity.showRequestError(errorId);
	}
}
