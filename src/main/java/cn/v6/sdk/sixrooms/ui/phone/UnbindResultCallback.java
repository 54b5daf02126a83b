/*
 * Tied to one result code. Confirming finishes the host activity only when the code is "105" and
 * the fragment's verifyType is "unbundle". Any other pair, or cancel, leaves the activity open.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogCallback;

class UnbindResultCallback implements DialogCallback {

	private final String code;
	final MsgVerifyFragment fragment;

	UnbindResultCallback(MsgVerifyFragment msgVerifyFragment, String code) {
		this.fragment = msgVerifyFragment;
		this.code = code;
	}

	@Override
	public void onCancel(int flag) {
	}

	@Override
	public void onConfirm(int flag) {
		if (("105".equals(code))
				&& ("unbundle".equals(fragment.verifyType))) {
			fragment.activity.finish();
		}
	}
}
