/*
 * Requests the backpack gift counts for a room and user, and leaves reply parsing to a
 * RepertoryHandler that is given this engine.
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
 * 背包礼物: POST coop-mobile-getRepertory.php(rid, logiuid, encpass),
 * 回复 {"flag":"001","content":{"proplist":{"礼物号":"数量",..}}}。
 */
public class RepertoryEngine {
	RepertoryCallback callback;

	public RepertoryEngine(RepertoryCallback callback) {
		this.callback = callback;
	}

	/**
	 * Note the argument order: rid, then uid, then encpass. All three are strings, so swapping
	 * them still compiles.
	 */
	public void getRepertory(String rid, String uid, String encpass) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("rid", rid));
		list.add(new BasicNameValuePair("logiuid", uid));
		list.add(new BasicNameValuePair("encpass", encpass));
		new HttpRequester().post(new RepertoryHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-getRepertory.php"), list);
	}
}
