package cn.v6.sixrooms.engine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 关注主播: POST coop-mobile-addFollow.php(rid, logiuid, encpass), AddFollowHandler 处理回复。
 */
public class AddFollowEngine {
	ResponseCallback callback;

	public AddFollowEngine(ResponseCallback callback) {
		this.callback = callback;
	}

	public void addFollow(String rid, String uid, String encpass) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("rid", rid));
		list.add(new BasicNameValuePair("logiuid", uid));
		list.add(new BasicNameValuePair("encpass", encpass));
		new HttpRequester().post(new AddFollowHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-addFollow.php"), list);
	}
}
