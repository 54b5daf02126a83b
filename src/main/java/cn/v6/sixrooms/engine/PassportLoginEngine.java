package cn.v6.sixrooms.engine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.CryptoKeys;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 通行证登录: POST auth-login.php(username, password, code, device), code 为图片验证码(可空)。
 * 回复 {"flag","content"}: 001 帐号密码正确, 以 onMessageReceived(1000, 用户名) 报告;
 * 501 在陌生设备上登录, 须短信验证, content 为验证用的票据, 以 onFailure(票据, 用户名) 报告;
 * 其它为 onMessageReceived(1009, null)。PassportLoginHandler 处理回复。
 */
public class PassportLoginEngine {
	PictureActionCallback callback;

	public PassportLoginEngine(PictureActionCallback callback) {
		this.callback = callback;
	}

	public void login(String username, String password, String code) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("username", username));
		list.add(new BasicNameValuePair("password", password));
		list.add(new BasicNameValuePair("code", code == null ? "" : code));
		list.add(new BasicNameValuePair("device", CryptoKeys.getDeviceId2()));
		new HttpRequester().post(new PassportLoginHandler(this, username), UrlUtils.getUrl(ApiConfig.API_URL,
				"auth-login.php"), list);
	}
}
