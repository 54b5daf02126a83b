/*
 * Fetches fan data over HTTP for the callback given at construction. requestFans builds a query
 * URL from ApiConfig.fansUrl with both arguments URL-encoded as "id" and "t" and hands the
 * response to FansListHandler. requestFansList sends a "tuid" parameter to the pad API path and
 * hands the response to FansSortHandler. The callback is package-visible and each handler is given
 * this object.
 */
package cn.v6.sixrooms.engine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;

/**
 * Class FansListRequest--Handle logic to get fan list
 */
public class FansListRequest {
	private String fansListPath = "coop-mobile-getFansList.php";
	FansCallback callback;

	public FansListRequest(FansCallback callback) {
		this.callback = callback;
	}

	public void requestFans(String avatarUrl, String recivedWatching) {
		HttpRequester requester = new HttpRequester();
		requester.sendRequest(new FansListHandler(this), ApiConfig.fansUrl + "?id="
				+ encode(avatarUrl) + "&t=" + encode(recivedWatching), "");
	}

	/**
	 * String.valueOf turns null into the text "null" instead of throwing; "a b&c" encodes to
	 * "a+b%26c", and if UTF-8 were unsupported the raw text is returned.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	public void requestFansList(String tuid) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("tuid", tuid));
		HttpRequester requester = new HttpRequester();
		requester.sendRequestWithParams(new FansSortHandler(this), ApiConfig.padApiUrl
				+ "?padapi=" + fansListPath, pairs);
	}

}
