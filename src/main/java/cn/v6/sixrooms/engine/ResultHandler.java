/*
 * Reports a response to FollowEngine's callback: flag 001 calls onResult(true), and any other flag
 * passes the flag and content to onFailure.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class ResultHandler extends Handler {
	final FollowEngine followEngine;

	ResultHandler(FollowEngine fe) {
		followEngine = fe;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					followEngine.callback.onResult(true);
				} else {
					// content is read only on the failure path, so a success response need not
					// carry it.
					String content = json.getString("content");
					followEngine.callback.onFailure(flag, content);
				}
			} catch (JSONException e) {
				// Malformed JSON or a missing field gives 1007; the literal fail gives 1006.
				followEngine.callback.onError(1007);
				e.printStackTrace();
			}
		} else {
			followEngine.callback.onError(1006);
		}
	}
}
