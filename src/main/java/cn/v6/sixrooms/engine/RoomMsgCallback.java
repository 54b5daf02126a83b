/*
 * Receives loaded room messages, the fields of a sent message, a server code and message, or a
 * numeric error id.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.RoommsgBean;

public interface RoomMsgCallback {
	public void roomMsgLoaded(RoommsgBean msg);
	public void roomMsgSent(String t, String fid, String uid, String uname,
			String content);
	public void handleErrorInfo(String code, String msg);
	public void error(int errorId);
}
