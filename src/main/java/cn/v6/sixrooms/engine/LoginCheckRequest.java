/*
 * Posts a code and a ticket to auth-loginCheck.php and routes the reply through an
 * OtherPlaceLoginHandler that is given this request. The LoginCheckCallback passed to the
 * constructor sits in a package-private field, where same-package code can reach it.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.Logger2;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录检测
 */
public class LoginCheckRequest {
		
	/** 登录检测 */
	private String loginCheckPath = "auth-loginCheck.php";

	LoginCheckCallback callback;

	protected static final String TAG = LoginCheckRequest.class
			.getSimpleName();

	public LoginCheckRequest(LoginCheckCallback callback) {
		this.callback = callback;
	}

	
	/** 登录检测 */
	public void checkLogin(String code, String ticket) {
	    List<NameValuePair> list = new ArrayList<NameValuePair>();
		NameValuePair tcode = new BasicNameValuePair("code", code);
		NameValuePair tticket = new BasicNameValuePair("ticket", ticket);
		list.add(tcode);
		list.add(tticket);

		// The log call runs only after post returns, and it shows just the list size, which is
		// always 2 here.
		HttpRequester requester = new HttpRequester();
		String path = UrlUtils.getUrl(ApiConfig.API_URL, loginCheckPath);
		requester.post(new OtherPlaceLoginHandler(this),
				path, list);
		// code and ticket are left out of the log
	    Logger2.info(TAG, "list.size=" + list.size() );
	}
}
