/*
 * Requests the live list by posting logiuid and encpass, together with fixed rate and follow
 * values, to coop-mobile-getlivelist.php. A FollowLiveHandler built around this request takes the
 * reply, and this request also holds the callback in a package-private field.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LiveListRequest {
	/**
	 * rate and follow are set once here and sent unchanged with every getLiveList call, because
	 * nothing in this class reassigns them.
	 */
	private String rate = "100";
	private String follow = "2";
	LiveListCallback callback;

	public LiveListRequest(LiveListCallback callback) {
		this.callback = callback;
	}

	public void getLiveList(String liguid, String encPass) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		NameValuePair PairImei = new BasicNameValuePair("logiuid", liguid);
		NameValuePair Pairencpass = new BasicNameValuePair("encpass", encPass);
		NameValuePair pairRate = new BasicNameValuePair("rate", rate);
		NameValuePair pairFollow = new BasicNameValuePair("follow", follow);
		list.add(PairImei);
		list.add(Pairencpass);
		list.add(pairRate);
		list.add(pairFollow);

		String path = UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-getlivelist.php");
		HttpRequester requester = new HttpRequester();
		requester.post(new FollowLiveHandler(this), path, list);
	}

}
