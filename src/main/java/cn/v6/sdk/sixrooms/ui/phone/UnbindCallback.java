/*
 * Handles a user-info load result for the verification fragment, hiding the progress view on every
 * path. isLoginFlow picks the outcome. In the login flow, a loaded user is stored and loginMessage
 * is shown, while a failure logs out and reports the error. Outside the login flow, all three
 * paths show the unbind-success message.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoCallback2;

class UnbindCallback implements UserInfoCallback2 {
	final MsgVerifyFragment fragment;

	UnbindCallback(MsgVerifyFragment msgVerifyFragment) {
		this.fragment = msgVerifyFragment;
	}

	@Override
	public void handleInfo(UserBean userBean) {
		fragment.progressView.setVisibility(View.GONE);
		// The bean is stored in UserManager before any dialog, in both flows.
		UserManager.setUserBean(userBean);
		if (fragment.isLoginFlow) {
			fragment.showResultDialog(fragment.loginMessage);
		} else {
			fragment.showResultDialog(fragment
					.getResources().getString(
							StringIds.unbundle_phone_success_msg));
		}

	}

	@Override
	public void handleErrorInfo(String s, String content) {
		fragment.progressView.setVisibility(View.GONE);
		if (fragment.isLoginFlow) {
			// Logout comes before the error dialog, in both failure methods.
			fragment.activity.logout();
			fragment.showErrorDialog(s, content);
		} else {
			fragment.showResultDialog(fragment
					.getResources().getString(
							StringIds.unbundle_phone_success_msg));
		}

	}

	@Override
	public void error(int errorCode) {
		fragment.progressView.setVisibility(View.GONE);
		if (fragment.isLoginFlow) {
			fragment.activity.logout();
			fragment.activity.showRequestError(errorCode);
		} else {
			fragment.showResultDialog(fragment
					.getResources().getString(
							StringIds.unbundle_phone_success_msg));
		}
	}
}
