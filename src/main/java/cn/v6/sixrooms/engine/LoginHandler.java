/*
 * Parses the login response from the Message bundle's "result" string and routes it by "flag" to
 * the engine's callback, passing along the account given at construction.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求的Handler
 * 
 */
class LoginHandler extends Handler {
	private final String account;
	final LoginEngine engine;

	LoginHandler(LoginEngine engine, String account) {
        this.engine = engine;
		this.account = account;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		String result = data.getString("result");
		try {
			JSONObject jsonObj = new JSONObject(result);
			String flag = jsonObj.getString("flag");
			// 登录成功
			if ("001".equals(flag)) {
				// Both "001" and "502" read a "key" field; if it is missing the throw ends in
				// error(0).
				String key = jsonObj.getString("key");
				engine.callback.loginSuccess(account, key);
			}// 需要绑定手机号码的用户
			else if ("502".equals(flag)) {
				String key = jsonObj.getString("key");
				engine.callback.bundlePhone(account, key);
			} else {
				// For other flags "content" must be a JSON object, not a string; its serialized
				// text is what handleErrorInfo receives.
				JSONObject content = jsonObj.getJSONObject("content");
				engine.callback.handleErrorInfo(flag, content.toString());
			}
		} catch (JSONException e) {
            engine.callback.error(0);
            e.printStackTrace();
		}
	}
}
