/*
 * Handles the user info response with a retry counter kept on the UserInfoRequest. A "fail"
 * result, a non-"001" flag or bad JSON each re-issue requestUserInfo until retries reaches 3; then
 * the counter is reset to 0 and the failure is reported. On success, content becomes a UserBean,
 * uoption.picuser is copied into it, and the bean is passed to userLoaded.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.utils.JsonUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息的handler
 * 
 */
class UserInfoHandler extends Handler {

    final UserInfoRequest engine;

    UserInfoHandler(UserInfoRequest engine) {
        this.engine = engine;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		Bundle data = msg.getData();
		String result = data.getString("result");
		if ("fail".equals(result)){
			// Starting from 0, the counter goes 1, 2, 3 over three re-requests. The fourth failure
			// sees 3, resets the counter and calls error(1006), so four requests are made in all.
			// Only the give-up paths reset the counter.
			if (engine.retries < 3) {// 网络异常
			    engine.retries ++;
			    engine.requestUserInfo();
			}else{
			    engine.retries = 0;
			    engine.callback.error(1006);
			}
		}
		else{
			try {
				JSONObject jsonObj = new JSONObject(result);
				String flag = jsonObj.getString("flag");
				if ("001".equals(flag)) {
			        JSONObject content = jsonObj.getJSONObject("content");
					UserBean userInfo = JsonUtils2.fromJson(content.toString(), UserBean.class);
	
					// A missing uoption or picuser throws into the retry path, so userLoaded is
					// not called.
					JSONObject uOption = content.getJSONObject("uoption");
					userInfo.setPicuser(uOption.getString("picuser"));
					
					engine.callback.userLoaded(userInfo);
				} else {
				    if (engine.retries < 3) {// 拿到的数据不正确
	                    engine.retries++;
	                    engine.requestUserInfo();
	                }
	                else{
	                    engine.retries = 0;
					    String content = jsonObj.getString("content");
					    engine.callback.handleErrorInfo(flag, content);
	                }
				}
			} catch (JSONException e) {
			    if (engine.retries < 3) {// 拿到的数据不正确
                    engine.retries++;
                    engine.requestUserInfo();
                }
                else{
                    engine.retries = 0;
                    engine.callback.error(1007);
                }
				e.printStackTrace();
			}

		}
	}

}
