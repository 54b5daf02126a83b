/*
 * Handles the reply to a verification-code request for the owning BindPhoneRequest. Flag "001"
 * passes content to success, other flags go to handleResult with flag and content, "fail" gives
 * 1006, and JSON errors give 1007. Both the raw reply and the content are logged under
 * BindPhoneRequest's tag.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码发送结果处理
 * 
 */
class VerifyCodeHandler2 extends Handler {
	/**
	 * The callback is read from the owner on each message, so the callback the owner holds at that
	 * moment receives the result.
	 */
	final BindPhoneRequest owner;

	VerifyCodeHandler2(BindPhoneRequest owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 结果
		String result = msg.getData().getString("result");
		Logger2.info(BindPhoneRequest.TAG, "result_verifyCode==" + result);
		if ("fail".equals(result)) {
			owner.callback.error(1006);
		} else {
			try {
				JSONObject jsonObj = new JSONObject(result);
				String flag = jsonObj.getString("flag");
				String content = jsonObj.getString("content");
				Logger2.info(BindPhoneRequest.TAG, "result_verifyCode==content" + content);
				if ("001".equals(flag)) {
					owner.callback.success(content);
				} else {
					owner.callback.handleResult(flag, content);
				}
			} catch (JSONException e) {
				owner.callback.error(1007);
			}
		}
	}
}
