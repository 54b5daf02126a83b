/*
 * Parses an album list response into UserPictureBean objects, one per element of content.info. The
 * list and content.total go to the request's userPictureCallback. "fail" gives status 1006, a
 * non-"001" flag gives onError with the flag and the content string, and JSON errors give 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.UserPictureBean;
import cn.v6.sixrooms.utils.JsonUtils2;
import cn.v6.sixrooms.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得个人相册列表
 * 
 */
class PictureListHandler extends Handler {
	final UserPictureRequest engine;

	PictureListHandler(UserPictureRequest engine) {
        this.engine = engine;
	}

    @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		Bundle data = msg.getData();
		String result = data.getString("result");
		Logger2.info("PictureEngine", "result=" + result);
		if ("fail".equals(result)) {
            engine.userPictureCallback.onStatus(1006);// 网络异常
		} else {
			try {
				JSONObject jsonObj = new JSONObject(result);
				String flag = jsonObj.getString("flag");
				if ("001".equals(flag)) { // 成功
					JSONObject content = jsonObj.getJSONObject("content");
					int total = content.getInt("total");
					JSONArray infoArray = content.getJSONArray("info");
					List<UserPictureBean> lists = new ArrayList<UserPictureBean>();
					for (int i = 0; i < infoArray.length(); i++) {
						// Each element is taken as text and mapped to a bean by JsonUtils2.
						String temp = infoArray.getString(i);
						UserPictureBean bean = JsonUtils2.fromJson(temp, UserPictureBean.class);
						lists.add(bean);
					}
                    // A JSONException on any element skips this call and reports 1007, so no
                    // partial list is delivered.
                    engine.userPictureCallback.onPicturesLoaded(lists, total);
				} else { // 失败
                    // On failure "content" is read as a string; if it is missing, the catch
                    // reports 1007 instead.
                    engine.userPictureCallback.onError(flag, jsonObj.getString("content"));
				}
			} catch (JSONException e) {
                engine.userPictureCallback.onStatus(1007);
				e.printStackTrace();
			}
		}
	}
}
