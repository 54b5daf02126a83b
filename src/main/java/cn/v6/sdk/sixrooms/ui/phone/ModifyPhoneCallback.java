/*
 * Handles the reply to a phone-change request made from the verification fragment. On success, it
 * stores an issucceed result on the host activity and marks the flow as not a login. It then
 * reloads user info with the saved device token. Failure and error both hide the progress view and
 * report the problem.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.engine.AddFollowCallback;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.Logger2;

class ModifyPhoneCallback implements AddFollowCallback {

	final MsgVerifyFragment fragment;

	ModifyPhoneCallback(MsgVerifyFragment msgVerifyFragment) {
		this.fragment = msgVerifyFragment;
	}

	@Override
	public void onSuccess(String str) {
		Logger2.logSdk("content = " + str);
		Intent intent = new Intent();
		intent.putExtra("issucceed", true);
		fragment.activity.setResult(Activity.RESULT_CANCELED, intent);

		// UnbindCallback reads this flag to pick its messages; false marks this as a phone change
		// rather than a login.
		fragment.isLoginFlow = false;
		String str2 = DeviceUtils.getToken(fragment.activity);
		fragment.userInfoEngine.loadUserInfo(str2, "");
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		fragment.progressView.setVisibility(View.GONE);

		Logger2.logSdk("flag=" + errCode + " content=" + errMsg);

		// Code 203 goes to the activity's shared request-error handling; any other code is shown
		// in the fragment's error dialog.
		if ("203".equals(errCode)) {
			fragment.activity.handleRequestError(errCode, errMsg, fragment.activity);
		} else {
			fragment.showErrorDialog(errCode, errMsg);
		}

	}

	@Override
	public void onError(int errCode) {
		fragment.progressView.setVisibility(View.GONE);
		fragment.activity.showRequestError(errCode);
	}
}
