/*
 * Posts the encpass given at construction to coop-mobile-getUserInfo.php, and a UserInfoHandler
 * built around this request takes the reply. Every requestUserInfo call reuses the same stored
 * encpass.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserInfoRequest {
	private final String path = "coop-mobile-getUserInfo.php";

	UserInfoCallback callback;

	private String encPass;

	public UserInfoRequest(String encPass, UserInfoCallback callback) {
		this.callback = callback;
		this.encPass = encPass;
	}
	int retries = 0;
	public void requestUserInfo() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("encpass", encPass));
		HttpRequester requester = new HttpRequester();
		// The URL is built by adding a padapi query to ApiConfig.API_URL, not through UrlUtils as
		// the other requests do.
		String url = ApiConfig.API_URL + "?padapi="
				+ "coop-mobile-getUserInfo.php";
		requester.post(new UserInfoHandler(this), url, list);
	}
}
