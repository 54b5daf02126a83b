package cn.v6.sixrooms.engine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 发送短信验证码: POST coop-mobile-getAuthCode.php(type, phone, encpass, ticket)。type 为 "bundle"
 * (绑定手机, 发到 phone)、"unbundle"(解绑, 发到帐号已绑定的手机)或 "login"(陌生设备登录, 以票据 ticket
 * 找到帐号的手机)。回复 {"flag":"001","content":"说明"}; 其它 flag 时 content 为错误说明。
 * PhoneVerifyHandler 处理回复。
 */
public class PhoneVerifyEngine {
	TextResultCallback callback;

	public PhoneVerifyEngine(TextResultCallback callback) {
		this.callback = callback;
	}

	public void getAuthCode(String type, String phone, String encpass, String ticket) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("type", type));
		list.add(new BasicNameValuePair("phone", phone == null ? "" : phone));
		list.add(new BasicNameValuePair("encpass", encpass == null ? "" : encpass));
		list.add(new BasicNameValuePair("ticket", ticket == null ? "" : ticket));
		new HttpRequester().post(new PhoneVerifyHandler(this), UrlUtils.getUrl(ApiConfig.API_URL,
				"coop-mobile-getAuthCode.php"), list);
	}
}
