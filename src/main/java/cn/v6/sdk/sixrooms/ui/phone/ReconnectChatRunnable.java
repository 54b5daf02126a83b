/*
 * Rebuilds the room chat client: any running client is stopped and dropped, then a new one is
 * created for the current user, device and room.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.socket.SongMenuCallback;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.Logger2;

class ReconnectChatRunnable implements Runnable {

	final RoomActivity activity;

	ReconnectChatRunnable(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Logger2.logSdk("reconnectChatSocket");
		if (activity.chatClient != null) {
			activity.chatClient.stop();
			// The client is nulled so that the check below always creates a fresh one.
			activity.chatClient = null;
		}
		// No client is created while roomInfo is null; getUser() must return a user here because
		// its id is read directly.
		if (activity.chatClient == null && activity.roomInfo != null) {
			activity.chatClient = new SongMenuCallback(activity, UserManager.getUser().getId(), DeviceUtils.getDeviceId(activity), activity.roomInfo.getRoominfoBean().getId());
		}
	}
}
