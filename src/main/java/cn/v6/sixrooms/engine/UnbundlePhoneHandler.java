/*
 * Maps an unbind-phone response, logged first through Logger2.logSdk, to PhoneUnbundler's
 * callback. Flag 001 calls onSuccess with content, and any other flag calls onFailure with the
 * flag and content.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class UnbundlePhoneHandler extends Handler {
	final PhoneUnbundler unbundleEngine;

	UnbundlePhoneHandler(PhoneUnbundler pu) {
		unbundleEngine = pu;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		Logger2.logSdk("result_unbundlePhone==" + result);
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				String content = json.getString("content");
				if ("001".equals(flag)) {
					unbundleEngine.callback.onSuccess(content);
				} else {
					unbundleEngine.callback.onFailure(flag, content);
				}
			} catch (JSONException e) {
				// Malformed JSON or a missing flag or content yields 1007 without printing a stack
				// trace; the literal fail yields 1006.
				unbundleEngine.callback.onError(1007);
			}
		} else {
			unbundleEngine.callback.onError(1006);
		}
	}
}
