/*
 * Runnable loop that blocks on the connection for each response and passes it to every registered
 * SocketCallback in list order, ending when interrupted.
 */
package cn.v6.sixrooms.socket;

import java.util.Vector;

/**
 * <p>
 * Description:从连接中取出消息，分发给所有回调
 * </p>
 */
public class SocketReader implements Runnable {

	private TcpConnection connection;

	public SocketReader(TcpConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		try {
			while (true) {
				SocketResponse response = connection.takeResponse();
				// 获取回调函数列表，对每一个回调函数执行onReceive方法
				Vector callbacks = connection.getCallbacks();
				// 循环执行回调
				for (int i = 0; i < callbacks.size(); i++) {
					((SocketCallback) callbacks.get(i)).onReceive(response);
				}
			}
		} catch (InterruptedException ie) {
			// 线程被中断时结束
			return;
		}
	}
}
