/*
 * Requests the exchange rules for a given type and act, posting the credentials with them. The
 * reply goes to an ExchangeRulesHandler built with this engine.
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
 * 兑换规则: POST coop-mobile-exchangeRules.php(encpass, logiuid, type, act), 回复的 content 为
 * {"list":[{..},..],"desc":".."}, ExchangeRulesHandler 处理。
 */
public class ExchangeEngine {
	ExchangeRulesCallback callback;

	public ExchangeEngine(ExchangeRulesCallback callback) {
		this.callback = callback;
	}

	/**
	 * No field is null-guarded here. encpass, uid, type and act are sent exactly as given.
	 */
	public void request(String encpass, String uid, String type, String act) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("encpass", encpass));
		list.add(new BasicNameValuePair("logiuid", uid));
		list.add(new BasicNameValuePair("type", type));
		list.add(new BasicNameValuePair("act", act));
		new HttpRequester().post(new ExchangeRulesHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-exchangeRules.php"), list);
	}
}
