/*
 * Posts a heartbeat message (what 3) to the room handler every 60 seconds while the activity is
 * alive.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.SystemClock;

/**
 * 房间心跳线程
 */
class HeartbeatThread extends Thread {

	final RoomActivity activity;

	HeartbeatThread(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.isAlive) {
			// The first beat goes out immediately; after isAlive turns false, the thread can take
			// up to a minute to exit.
			activity.handler.sendEmptyMessage(3);
			SystemClock.sleep(1000 * 60);
		}
	}
}
