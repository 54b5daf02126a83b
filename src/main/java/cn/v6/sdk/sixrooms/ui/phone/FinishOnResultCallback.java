/*
 * Closes the verification fragment's host activity when the user confirms the dialog; cancelling
 * does nothing.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogCallback;

class FinishOnResultCallback implements DialogCallback {
	final MsgVerifyFragment fragment;

	FinishOnResultCallback(MsgVerifyFragment msgVerifyFragment) {
		this.fragment = msgVerifyFragment;
	}

	@Override
	public void onCancel(int flag) {
	}

	@Override
	public void onConfirm(int flag) {
		fragment.activity.finish();
	}
}
