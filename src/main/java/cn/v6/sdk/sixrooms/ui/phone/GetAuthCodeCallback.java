/*
 * Receives the outcome of an auth-code request for the verification fragment. On a server error or
 * a network error, it resets the countdown and shows the matching error. On success, it passes the
 * response text to onAuthCodeSent.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.TextResultCallback;
import cn.v6.sixrooms.utils.Logger2;

class GetAuthCodeCallback implements TextResultCallback {
	final MsgVerifyFragment fragment;

	GetAuthCodeCallback(MsgVerifyFragment msgVerifyFragment) {
		this.fragment = msgVerifyFragment;
	}

	@Override
	public void handleResult(String errorCode, String code) {
		Logger2.info(MsgVerifyFragment.TAG, "GetAuthCodeEngine ___ handleErrorInfo : "
				+ code);
		fragment.resetCountdown();
		fragment.showAuthCodeError(errorCode, code);
	}

	@Override
	public void error(int code) {
		fragment.resetCountdown();
		fragment.showAuthCodeNetError(code);
	}

	/**
	 * Success does not reset the countdown; only the two failure paths do.
	 */
	@Override
	public void success(String str) {
		fragment.onAuthCodeSent(str);
	}
}
