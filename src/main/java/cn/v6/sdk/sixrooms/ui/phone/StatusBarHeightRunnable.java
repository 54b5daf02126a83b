/*
 * Measures the status bar height once, as the top of the window's visible display frame, and
 * stores it on the activity.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.graphics.Rect;

import cn.v6.sixrooms.utils.Logger2;

class StatusBarHeightRunnable implements Runnable {

	final RoomActivity activity;

	StatusBarHeightRunnable(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A height of 0 means the value has not been measured yet; once a height is stored, later
		// runs do nothing.
		if (activity.statusBarHeight == 0) {
			Rect frame = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			activity.statusBarHeight = frame.top;
			Logger2.info(RoomActivity.TAG, "状态栏高度 = " + activity.statusBarHeight);
		}
	}

}
