/*
 * Sends SMS-code and phone-binding requests to one endpoint, and the act field selects the
 * operation. Every public method funnels into request. It posts five form fields and gives the
 * reply to a VerifyCodeHandler2 built with this object.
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
 * 绑定手机: POST coop-mobile-bindPhone.php(act, phone, code, encpass, password),
 * act 为 "send"(发验证码)或 "bundle"(绑定); VerifyCodeHandler2 处理回复。
 */
public class BindPhoneRequest {
	static final String TAG = BindPhoneRequest.class.getSimpleName();

	BundlePhoneListener callback;

	public BindPhoneRequest(BundlePhoneListener callback) {
		this.callback = callback;
	}

	/**
	 * No code exists yet when one is being sent, so act "send" goes with an empty code and an
	 * empty password.
	 */
	public void sendVerifyCode(String phone, String encpass) {
		request("send", phone, "", encpass, "");
	}

	/**
	 * Same as the five-argument overload, with an empty password.
	 */
	public void bindPhone(String phone, String code, String encpass, String act) {
		request(act, phone, code, encpass, "");
	}

	public void bindPhone(String phone, String code, String encpass, String act, String password) {
		request(act, phone, code, encpass, password);
	}

	/**
	 * Only password is null-guarded. A null act, phone, code or encpass goes into its pair as is.
	 */
	private void request(String act, String phone, String code, String encpass, String password) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("act", act));
		list.add(new BasicNameValuePair("phone", phone));
		list.add(new BasicNameValuePair("code", code));
		list.add(new BasicNameValuePair("encpass", encpass));
		list.add(new BasicNameValuePair("password", password == null ? "" : password));
		new HttpRequester().post(new VerifyCodeHandler2(this), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-bindPhone.php"), list);
	}
}
