/*
 * Logs in by posting the username and password to the login endpoint. The reply goes to a
 * LoginHandler, which is also given the username.
 */
package cn.v6.sixrooms.engine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 取得 SDK 的登录凭据: POST coop-mobile-login.php(username, password)。
 * 回复 {"flag":"001","key":"凭据"} 登录成功; {"flag":"502","key":"凭据"} 登录成功但帐号须先绑定手机;
 * 其它 flag 时 content 为 {"msg":..}。LoginHandler 处理回复。
 */
public class LoginEngine {
	LoginCallback callback;

	public LoginEngine(LoginCallback callback) {
		this.callback = callback;
	}

	public void login(String username, String password) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("username", username));
		list.add(new BasicNameValuePair("password", password));
		// The username is handed to the handler together with this engine, since the documented
		// reply carries only flag and key.
		new HttpRequester().post(new LoginHandler(this, username), UrlUtils.getUrl(ApiConfig.API_URL,
				"coop-mobile-login.php"), list);
	}
}
