/*
 * Maps a phone-binding response to PhoneBinder's callback: flag 001 passes content to
 * onBindSuccess, and any other flag passes the flag and content to onBindFailure.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneBindHandler extends Handler {
	final PhoneBinder bindEngine;

	PhoneBindHandler(PhoneBinder binder) {
		bindEngine = binder;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				// content is required on both paths; without it the JSONException yields 1007,
				// while the literal fail yields 1006.
				String content = json.getString("content");
				if ("001".equals(flag)) {
					bindEngine.callback.onBindSuccess(content);
				} else {
					bindEngine.callback.onBindFailure(flag, content);
				}
			} catch (JSONException e) {
				bindEngine.callback.onError(1007);
				e.printStackTrace();
			}
		} else {
			bindEngine.callback.onError(1006);
		}
	}
}
