/*
 * Reloads the room's user list when run.
 */
package cn.v6.sdk.sixrooms.ui.phone;

class RefreshRunnable implements Runnable {

	final RoomActivity activity;

	RefreshRunnable(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadRoomUsers();
	}
}
