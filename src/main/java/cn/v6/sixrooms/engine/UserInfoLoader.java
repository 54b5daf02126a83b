/*
 * Fetches a user's profile. load, getUserInfo and loadUserInfo all post the same form, and
 * UserInfoHandler2 is given this loader.
 */
package cn.v6.sixrooms.engine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 用户资料: POST coop-mobile-getUserInfo.php(encpass, tuid); tuid 为空时取登录用户自己的资料。
 * 回复的 content 为用户资料, 其中 uoption.picuser 为头像; UserInfoHandler2 处理。
 */
public class UserInfoLoader {
	UserInfoCallback2 callback;

	public UserInfoLoader(UserInfoCallback2 callback) {
		this.callback = callback;
	}

	public void load(String encpass, String uid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("encpass", encpass));
		// A null uid is sent as an empty tuid.
		list.add(new BasicNameValuePair("tuid", uid == null ? "" : uid));
		new HttpRequester().post(new UserInfoHandler2(this), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-getUserInfo.php"), list);
	}

	public void getUserInfo(String encpass, String uid) {
		load(encpass, uid);
	}

	public void loadUserInfo(String encpass, String uid) {
		load(encpass, uid);
	}

	/**
	 * 六币和六豆在回复里可能是数字; 这时以文字补进用户资料。
	 */
	final void handleReturnVip(JSONObject content, UserBean user) {
		// Fills a field only when the bean left it null and the reply contains the key. A numeric
		// "coin6": 1200 becomes the text "1200" through optString, and an existing value is never
		// overwritten.
		if (user.getCoin6() == null && content.has("coin6")) {
			user.setCoin6(content.optString("coin6"));
		}
		if (user.getWealth() == null && content.has("wealth")) {
			user.setWealth(content.optString("wealth"));
		}
	}
}
