/*
 * Builds a four-field form and posts it to the bind-verify endpoint. A BindPhoneHandler created
 * with this engine receives the reply.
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
 * 以短信验证码绑定手机: POST coop-mobile-bindPhoneVerify.php(phone, code, password, encpass)。
 * 回复 {"flag":"001","content":{"msg":"说明","mission":"任务奖励说明"}}; 其它 flag 时 content 为错误说明。
 * BindPhoneHandler 处理回复。
 */
public class BindEngine {
	static final String TAG = BindEngine.class.getSimpleName();

	LoginCallback2 callback;

	public BindEngine(LoginCallback2 callback) {
		this.callback = callback;
	}

	public void bindPhone(String phone, String code, String password, String encpass) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("phone", phone));
		list.add(new BasicNameValuePair("code", code));
		// Null password and encpass become empty strings, so the form always carries all four
		// fields. Phone and code are passed on unchanged.
		list.add(new BasicNameValuePair("password", password == null ? "" : password));
		list.add(new BasicNameValuePair("encpass", encpass == null ? "" : encpass));
		new HttpRequester().post(new BindPhoneHandler(this), UrlUtils.getUrl(ApiConfig.API_URL,
				"coop-mobile-bindPhoneVerify.php"), list);
	}
}
