/*
 * Same decoding as the follow-status reply: flag "001" with content "0" or "1" becomes
 * followStatus(false or true) on the owning FollowCheckRequest's callback. Other flags go to
 * handleResult, "fail" gives 1006, and parse errors give 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注状态检查结果处理
 * 
 */
class IsFollowHandler extends Handler {
	final FollowCheckRequest owner;

	IsFollowHandler(FollowCheckRequest owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 结果
		String result = msg.getData().getString("result");
		Logger2.info("IsFollowEngine", "result_IsFollowEngine==" + result);
		if ("fail".equals(result)) {
			owner.callback.error(1006);
		} else {
			try {
				JSONObject jsonObj = new JSONObject(result);
				String flag = jsonObj.getString("flag");
				String content = jsonObj.getString("content");
				if ("001".equals(flag)) {
					// Only "0" and "1" are matched. Any other content under flag "001" produces no
					// callback.
					if ("0".equals(content)) {
						owner.callback.followStatus(false);
					} else if ("1".equals(content)) {
						owner.callback.followStatus(true);

					}
				} else {
					owner.callback.handleResult(flag, content);
				}
			} catch (JSONException e) {
				owner.callback.error(1007);
				e.printStackTrace();
			}
		}
	}
}
