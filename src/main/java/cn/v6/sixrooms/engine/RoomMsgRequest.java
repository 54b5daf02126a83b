/*
 * Gets room messages for a stamp through the shared GetRequest instance, and hands the reply to a
 * RoomMsgHandler built around this request.
 */
package cn.v6.sixrooms.engine;

import android.content.Context;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.GetRequest;

/**
 * 获取房间消息
 */
public class RoomMsgRequest {

	RoomMsgCallback callback;

	public RoomMsgRequest(RoomMsgCallback callback) {
		this.callback = callback;
	}

	public void getRoomMsg(String stamp, Context context) {

		// The stamp is appended to the query as given, with no URL encoding.
		String path = ApiConfig.API_URL + "?padapi=" + "room-getRoomMsgSys.php"
				+ "&t=" + stamp;

		GetRequest requester = GetRequest.getInstance();
		requester.get(new RoomMsgHandler(this), path, "", context);
	}

}
