/*
 * Turns the string in a Message's "result" extra into calls on the owning AppUpdateEngine's
 * listener. A missing or null "app" node reports error 0, and a present one is mapped to an
 * AppUpdateBean. Every report first checks that the listener is set.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.AppUpdateBean;
import cn.v6.sixrooms.utils.JsonUtils2;

import org.json.JSONException;
import org.json.JSONObject;

class AppUpdateHandler extends Handler {
	final AppUpdateEngine callback;
	AppUpdateHandler(AppUpdateEngine callback) {
		this.callback = callback;

	}
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		// The literal fail marks a failed request and yields 1006; malformed JSON yields 1007.
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if(json.isNull("app")){
					if(callback.listener != null){
						callback.listener.onError(0);
					}
				}else{
					JSONObject appjson = json.getJSONObject("app");
					AppUpdateBean updateBean = JsonUtils2.fromJson(appjson.toString(), AppUpdateBean.class);
					if(callback.listener != null){
						callback.listener.onSuccess(updateBean);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if(callback.listener != null){
					callback.listener.onError(1007);
				}
			}
		} else if(callback.listener != null){
			callback.listener.onError(1006);
		}
	}
}
