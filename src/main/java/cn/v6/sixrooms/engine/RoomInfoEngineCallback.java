/*
 * Receives RoomManager results piecewise: parsed room details, the play address, the user safety
 * flag and numeric error codes.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.WrapRoomInfo;

/**
 * RoomManager 的回调: 房间信息、播放地址(play 为空表示没有直播)、用户安全标记和错误码。
 */
public interface RoomInfoEngineCallback {
	void onRoomInfo(WrapRoomInfo wrapRoomInfo);

	void onPlayInfo(String play, String title);

	void onUserSafe(String isUserSafe);

	void onError(int statusCode);
}
