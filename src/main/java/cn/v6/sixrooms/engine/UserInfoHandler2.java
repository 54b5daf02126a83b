/*
 * Builds a UserBean from a user-info response and returns it through UserInfoLoader's callback. On
 * flag 001, content is mapped with JsonUtils2, passed with the same node to
 * userEngine.handleReturnVip, given picuser from content.uoption, and then sent to handleInfo.
 * Other flags send the flag and content to handleErrorInfo.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.utils.JsonUtils2;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoHandler2 extends Handler {
	final UserInfoLoader userEngine;
	UserInfoHandler2(UserInfoLoader userEngine) {
		this.userEngine = userEngine;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					JSONObject contentNode = json.getJSONObject("content");
					UserBean user = JsonUtils2.fromJson(contentNode.toString(), UserBean.class);
					// A null bean from mapping is reported as 1006, the same code as a failed
					// request.
					if (user != null) {
						
						userEngine.handleReturnVip(contentNode, user);
						
						// 从用户信息里面的uoption里取picuser字段
						String picuser = contentNode.getJSONObject("uoption").getString("picuser");
						// If uoption or picuser is absent, the line above throws and the caller
						// gets 1007 instead of handleInfo, although handleReturnVip has already
						// run.
						user.setPicuser(picuser);
						
						userEngine.callback.handleInfo(user);
					} else {
						userEngine.callback.error(1006);
					}
				} else {
					String content = json.getString("content");
					userEngine.callback.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				userEngine.callback.error(1007);
				e.printStackTrace();
			}
		} else {
			userEngine.callback.error(1006);
		}
	}
}
