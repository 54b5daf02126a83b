/*
 * Handles a followed-live reply for the owning LiveListRequest. Success is judged by the presence
 * of a "followList" key, not by a flag. On success the whole raw reply string is passed on;
 * otherwise the result is reported as code "203". "fail" gives 1006, and invalid JSON gives 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注的直播engine
 * 
 */
class FollowLiveHandler extends Handler {

	final LiveListRequest owner;

	FollowLiveHandler(LiveListRequest onwer) {
		this.owner = onwer;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 结果
		String result = msg.getData().getString("result");
		Logger2.info("FollowLiveEngine", "result_FollowLive==" + result);
		if ("fail".equals(result)) {
			owner.callback.error(1006);
		} else {
			try {
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj.has("followList")) {
					// The callback receives the unparsed reply, so it must parse "followList"
					// itself.
					owner.callback.followLiveList(result);
				} else {
					if (jsonObj.has("content")) {
						// A "content" message is forwarded when one is present; otherwise an empty
						// string is sent with the same "203" code.
						owner.callback.handleErrorInfo("203", jsonObj.getString("content"));
					} else {
						owner.callback.handleErrorInfo("203", "");						
					}
				}
			} catch (JSONException e) {
				owner.callback.error(1007);
				e.printStackTrace();
			}
		}
		
	}
}
