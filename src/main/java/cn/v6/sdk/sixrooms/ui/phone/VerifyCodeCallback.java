/*
 * Handles the login-check reply for the verification fragment. On success it saves the returned
 * token and marks the flow as a login. It keeps the message for UnbindCallback's result dialog and
 * loads user info with the token. Errors hide the progress view and report the problem.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.engine.LoginCheckCallback;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.Logger2;

class VerifyCodeCallback implements LoginCheckCallback {
	final MsgVerifyFragment fragment;

	VerifyCodeCallback(MsgVerifyFragment msgVerifyFragment) {
		this.fragment = msgVerifyFragment;
	}

	@Override
	public void loginSuccess(String str, String str2) {
		DeviceUtils.saveToken(fragment.activity, str2);

		Logger2.logSdk("content=" + str);

		fragment.isLoginFlow = true;
		fragment.loginMessage = str;
		// The token is read back from storage, so loadUserInfo gets whatever saveToken stored.
		String str3 = DeviceUtils.getToken(fragment.activity);
		fragment.userInfoEngine.loadUserInfo(str3, "");

	}

	@Override
	public void handleErrorInfo(String errorCode, String content) {
		fragment.progressView.setVisibility(View.GONE);

		Logger2.logSdk("flag=" + errorCode + " content=" + content);

		// Code 203 goes to the activity's shared handler; any other code is shown in the
		// fragment's error dialog.
		if ("203".equals(errorCode)) {
			fragment.activity.handleRequestError(errorCode, content, fragment.activity);
		} else {
			fragment.showErrorDialog(errorCode, content);
		}
	}

	@Override
	public void error(int errorCode) {
		fragment.progressView.setVisibility(View.GONE);
		fragment.activity.showRequestError(errorCode);
	}
}
