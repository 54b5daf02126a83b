/*
 * Hides the title bar when run, but only while the room's host is not followed.
 */
package cn.v6.sdk.sixrooms.ui.phone;

class ShowFollowRunnable implements Runnable {

	final RoomActivity activity;

	ShowFollowRunnable(RoomActivity activity) {
		this.activity = activity;

	}

	@Override
	public void run() {
		if (activity.notFollowed) {
			activity.hideTitleBar();
		}
	}
}
