/*
 * Maps a phone-verification response to PhoneVerifyEngine's callback: flag 001 calls success with
 * content, and any other flag calls handleResult with the flag and content.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneVerifyHandler extends Handler {
	final PhoneVerifyEngine phoneVerifyEngine;

	PhoneVerifyHandler(PhoneVerifyEngine engine) {
		phoneVerifyEngine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		String result = msg.getData().getString("result");
		if (result.equals("fail")) {
			phoneVerifyEngine.callback.error(1006);
		} else {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				String content = json.getString("content");
				if (flag.equals("001")) {
					phoneVerifyEngine.callback.success(content);
				} else {
					phoneVerifyEngine.callback.handleResult(flag, content);
				}
			} catch (JSONException e) {
				// A missing flag or content, or malformed JSON, gives 1007; the literal fail gives
				// 1006.
				phoneVerifyEngine.callback.error(1007);
				e.printStackTrace();
			}
		}
		// Here the base handleMessage runs last, after the callback has been invoked.
		super.handleMessage(msg);
	}
}
