/*
 * Runnable that reports empty play info, an empty URL and an empty title, to the room listener.
 */
package cn.v6.sixrooms.engine;

class ReconnectTask implements Runnable {
	final RoomManager roomEngine;

	ReconnectTask(RoomManager roomEngine) {
		this.roomEngine = roomEngine;
	}
	public void run() {
		roomEngine.listener.onPlayInfo("", "");
	}
}
