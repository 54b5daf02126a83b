/*
 * Reads a verification-code response, logged under VerifyEngine.TAG, and reports check and time to
 * VerifyEngine's callback.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeHandler extends Handler {
	final VerifyEngine verifyEngine;

	VerifyCodeHandler(VerifyEngine ve) {
		verifyEngine = ve;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		Logger2.info(VerifyEngine.TAG, "result = " + result);
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					JSONObject contentObj = json.getJSONObject("content");
					String check = contentObj.getString("check");
					String time = contentObj.getString("time");
					// An empty value, or a check shorter than two characters, counts as failure.
					// For example, check "7" with any time reports 1017, the same code as a
					// non-001 flag.
					if (TextUtils.isEmpty(check) || TextUtils.isEmpty(time) || check.length() < 2) {
						verifyEngine.callback.error(1017);
					} else
						verifyEngine.callback.success(check, time);
				} else {
					verifyEngine.callback.error(1017);
				}
			} catch (JSONException e) {
				// Parse errors give 1007, and the literal fail gives 1006.
				verifyEngine.callback.error(1007);
				e.printStackTrace();
			}
		} else {
			verifyEngine.callback.error(1006);
		}
	}
}
