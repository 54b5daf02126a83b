/*
 * Opens an IM socket with room key "2" on construction and starts its address request at once;
 * close() disconnects it.
 */
package cn.v6.sixrooms.socket;

public class ImSocketManager {
	private static final String TAG = ImSocketManager.class.getSimpleName();

	private ChatSocketClient socket;
	private String roomKey = "2";

	public ImSocketManager(String uid, String email) {
		socket = new ChatSocketClient(uid, email, roomKey, "IM_SOCKET");
		socket.requestAddress();
	}

	public void close() {
		if (socket != null) {
			socket.disconnect();
		}
	}
}
