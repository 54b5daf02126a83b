/*
 * Handles the phone-bind reply for the verification fragment, and each path first hides the
 * progress view. onSuccess gets an error code and content and reports them. onError shows a
 * request error by number. onFailure records an issucceed result and shows the bind-success
 * message.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.engine.LoginCallback2;
import cn.v6.sixrooms.utils.Logger2;

class PhoneBindCallback implements LoginCallback2 {
	final MsgVerifyFragment fragment;

	PhoneBindCallback(MsgVerifyFragment msgVerifyFragment) {
		this.fragment = msgVerifyFragment;
	}

	@Override
	public void onSuccess(String errorCode, String content) {

		fragment.progressView.setVisibility(View.GONE);

		Logger2.info(MsgVerifyFragment.TAG, "flag=" + errorCode + " content="
				+ content);

		// Code 203 goes to the activity's shared handler; any other code opens the fragment's
		// error dialog.
		if ("203".equals(errorCode))
			fragment.activity.handleRequestError(
					errorCode, content, fragment.activity);
		else
			fragment.showErrorDialog(errorCode, content);
	}

	@Override
	public void onError(int code) {
		fragment.progressView.setVisibility(View.GONE);
		fragment.activity.showRequestError(code);
	}

	@Override
	public void onFailure(String content, String s2) {
		fragment.progressView.setVisibility(View.GONE);

		// This path is handled as a successful bind, with issucceed=true and result code
		// RESULT_CANCELED.
		Intent intent = new Intent();
		intent.putExtra("issucceed", true);
		fragment.activity.setResult(Activity.RESULT_CANCELED, intent);
		fragment.showResultDialog(fragment
				.getResources().getString(
						StringIds.bundle_phone_success_msg));
	}
}
