/*
 * Listener that receives each response SocketReader takes from a connection.
 */
package cn.v6.sixrooms.socket;

import java.util.EventListener;

public interface SocketCallback extends EventListener {
	public void onReceive(SocketResponse response);
}
