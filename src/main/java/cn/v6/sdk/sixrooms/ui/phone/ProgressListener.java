/*
 * Dialog callback for a progress dialog of the room activity; confirm and cancel presses do
 * nothing.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogCallback;

class ProgressListener implements DialogCallback {

	final RoomActivity activity;

	ProgressListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(int button) {

	}

	@Override
	public void onCancel(int button) {

	}
}
