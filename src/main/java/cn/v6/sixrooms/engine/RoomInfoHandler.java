/*
 * Handles room-info responses for a RoomManager and sends successful JSON to handleCommonInfo,
 * handlePrivInfo or handleOtherInfo according to the request type. The constructor keeps every
 * request argument so a failed response can be requested again with the same arguments. Retries
 * are counted in the shared roomEngine.retryCount, which is reset to zero once an error is finally
 * reported.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.sixrooms.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class RoomInfoHandler extends Handler {
	final RoomManager roomEngine;
	private final String type;
	private final String roomId;
	private final String uid;
	private final String token;
	private final String extra;
	RoomInfoHandler(RoomManager roomEngine, Looper looper, String type, String roomId, String uid, String token, String extra) {
		super(looper);
		this.roomEngine = roomEngine;
		this.type = type;
		this.roomId = roomId;
		this.uid = uid;
		this.token = token;
		this.extra = extra;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					if (type.equals("common")) {
						Logger2.debug("RoomInfoEngine", "result: " + result);
						roomEngine.handleCommonInfo(json);
					} else if (type.equals("priv")) {
						roomEngine.handlePrivInfo(json);
					} else {
						roomEngine.handleOtherInfo(json);
					}
				} else {
					// retryCount runs from 0 to 3, so one request is retried at most three times,
					// four attempts in all, before the listener gets 1006. A success does not
					// reset the counter here.
					if (roomEngine.retryCount < 3) {
						roomEngine.retryCount++;
						roomEngine.requestRoomInfo(type, roomId, uid, token, extra);
					} else {
						roomEngine.retryCount = 0;
						roomEngine.listener.onError(1006);
					}
				}
			} catch (JSONException e) {
				// Malformed JSON retries the same way but reports 1007 once the attempts run out.
				if (roomEngine.retryCount < 3) {
					roomEngine.retryCount++;
					roomEngine.requestRoomInfo(type, roomId, uid, token, extra);
				} else {
					roomEngine.retryCount = 0;
					roomEngine.listener.onError(1007);
				}
				e.printStackTrace();
			}catch (NumberFormatException e) {
				roomEngine.listener.onError(1015);
				e.printStackTrace();
			}catch (StringIndexOutOfBoundsException e) {
				roomEngine.listener.onError(1016);
				e.printStackTrace();
			}
		} else {
			if (roomEngine.retryCount < 3) {
				roomEngine.retryCount++;
				roomEngine.requestRoomInfo(type, roomId, uid, token, extra);
			} else {
				roomEngine.retryCount = 0;
				roomEngine.listener.onError(1006);
			}
		}
	}

}
