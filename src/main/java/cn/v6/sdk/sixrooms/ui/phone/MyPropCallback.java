/*
 * Reacts to prop-toggle progress for MyPropActivity. Every result path first calls showProgress(8,
 * ""). onEnabled instead calls showProgress(0, ...) with an opening or closing message, depending
 * on the flag.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.engine.ProgressCallback;

class MyPropCallback implements ProgressCallback {
	final MyPropActivity activity;

	MyPropCallback(MyPropActivity myPropActivity) {
		this.activity = myPropActivity;
	}

	@Override
	public void onChecked(boolean generatePhoneRooms) {
		activity.showProgress(8, "");

		// Props are reloaded only when the flag is true; false just ends the progress.
		if (generatePhoneRooms) {
			activity.loadProps();
		}
	}

	@Override
	public void onFailed(String errorCode, String content) {
		activity.showProgress(8, "");
		activity.showErrorInfo(errorCode, content);
	}

	@Override
	public void onProgress(int num) {
		activity.showProgress(8, "");
		// The int goes to showRequestError, the same path the list callback uses for request
		// failures.
		activity.showRequestError(num);
	}

	@Override
	public void onEnabled(boolean isEnabled) {
		if (isEnabled) {
			activity.showProgress(0, activity.getResources().getString(
					StringIds.prop_car_opening));
		} else {
			activity.showProgress(0, activity.getResources().getString(
					StringIds.prop_car_closing));
		}
	}
}
