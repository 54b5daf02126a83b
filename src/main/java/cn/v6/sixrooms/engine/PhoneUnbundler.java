/*
 * Unbinds the account's phone using an SMS code. It posts phone, code and credentials and passes
 * the reply to an UnbundlePhoneHandler built with this object.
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
 * 以短信验证码解除手机绑定: POST coop-mobile-unbindPhone.php(phone, code, encpass)。
 * 回复 {"flag":"001","content":"说明"}; 其它 flag 时 content 为错误说明。UnbundlePhoneHandler 处理回复。
 */
public class PhoneUnbundler {
	AddFollowCallback callback;

	public PhoneUnbundler(AddFollowCallback callback) {
		this.callback = callback;
	}

	public void unbundle(String phone, String code, String encpass) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// phone and encpass become empty strings when null, but code is sent as given.
		list.add(new BasicNameValuePair("phone", phone == null ? "" : phone));
		list.add(new BasicNameValuePair("code", code));
		list.add(new BasicNameValuePair("encpass", encpass == null ? "" : encpass));
		new HttpRequester().post(new UnbundlePhoneHandler(this), UrlUtils.getUrl(ApiConfig.API_URL,
				"coop-mobile-unbindPhone.php"), list);
	}
}
