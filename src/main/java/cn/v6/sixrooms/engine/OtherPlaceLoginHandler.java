/*
 * Checks an other-place login reply for the owning LoginCheckRequest. Flag "001" passes content
 * and a top-level "key" to loginSuccess. Other flags go to handleErrorInfo, "fail" gives 1006, and
 * JSON errors give 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异地登录验证结果处理
 * 
 */
class OtherPlaceLoginHandler extends Handler {
	final LoginCheckRequest owner;

	OtherPlaceLoginHandler(LoginCheckRequest owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 结果
		String result = msg.getData().getString("result");
		Logger2.info(LoginCheckRequest.TAG, "result_otherPlaceLogin==" + result);
		if ("fail".equals(result)) {
			owner.callback.error(1006);
		} else {
			try {
				JSONObject jsonObj = new JSONObject(result);
				String flag = jsonObj.getString("flag");
				String content = jsonObj.getString("content");
				if ("001".equals(flag)) {
					// "key" is read from the outer object, not from content. A success reply
					// without it throws and is reported as 1007 instead of a login.
					String key = jsonObj.getString("key");
					owner.callback.loginSuccess(content,key);
				} else {
					owner.callback.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				owner.callback.error(1007);
			}
		}
	}
}
