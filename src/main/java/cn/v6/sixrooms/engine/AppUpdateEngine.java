package cn.v6.sixrooms.engine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 检查新版本: POST coop-mobile-appUpdate.php(rid, platform), 回复 {"app":{..}} 或没有 app 项。
 * listener 可为 null, 这时只发请求。
 */
public class AppUpdateEngine {
	AppUpdateListener listener;

	public AppUpdateEngine(AppUpdateListener listener) {
		this.listener = listener;
	}

	public void request(String rid, String platform) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("rid", rid));
		list.add(new BasicNameValuePair("platform", platform));
		new HttpRequester().post(new AppUpdateHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-appUpdate.php"), list);
	}
}
