/*
 * Parses the bind-phone response string from a Message, logs it under BindEngine.TAG, and forwards
 * the outcome to the owning BindEngine's callback.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class BindPhoneHandler extends Handler {
	final BindEngine bindEngine;

	BindPhoneHandler(BindEngine bindEngine) {
		this.bindEngine = bindEngine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		Logger2.info(BindEngine.TAG, "result_bundlePhone==" + result);
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				// Flag 001 goes to onFailure here, with msg and mission read from a content
				// object; any other flag passes the flag and raw content string to onSuccess.
				if ("001".equals(flag)) {
					JSONObject contentObj = json.getJSONObject("content");
					String msg1 = contentObj.getString("msg");
					String mission = contentObj.getString("mission");
					bindEngine.callback.onFailure(msg1, mission);
				} else {
					String content = json.getString("content");
					bindEngine.callback.onSuccess(flag, content);
				}
			} catch (JSONException e) {
				// A missing key or malformed JSON becomes error 1007, while the literal fail
				// becomes 1006.
				bindEngine.callback.onError(1007);
			}
		} else {
			bindEngine.callback.onError(1006);
		}
	}
}
