/*
 * Reduces a reply to success or failure for the owning LoginEngine2's callback. Flag "001" gives
 * onResult(true), any other flag gives onFailure with flag and content, "fail" gives
 * onError(1006), and parse errors give onError(1007).
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单结果处理Handler
 * 
 */
class SimpleResultHandler extends Handler {
	final LoginEngine2 owner;

	SimpleResultHandler(LoginEngine2 owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if ("fail".equals(result)) {
			owner.callback.onError(1006);
		} else {
			try {
				JSONObject jsonObj = new JSONObject(result);
				// "content" is required even on success, where it is then ignored. A success reply
				// without it becomes error 1007.
				String content = jsonObj.getString("content");
				String flag = jsonObj.getString("flag");
				if ("001".equals(flag)) {
					// onResult is only ever called with true here. Failures use the other methods.
					owner.callback.onResult(true);
				} else {
					owner.callback.onFailure(flag, content);
				}
			} catch (JSONException e) {
				owner.callback.onError(1007);
				e.printStackTrace();
			}
		}
	}
}
