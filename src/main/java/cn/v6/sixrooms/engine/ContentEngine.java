/*
 * Posts a store purchase with the credentials, the item and the chosen price tier. A
 * ContentResultHandler given this engine handles the reply.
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
 * 商城购买: POST coop-mobile-buy.php(encpass, logiuid, prop, tid), prop 为商品(VIP、绿卡或座驾)的道具号,
 * tid 为所选的价位。回复 {"flag":"001","content":"说明"}; 六币不足等失败时 flag 为其它值, content 为说明。
 * ContentResultHandler 处理回复。
 */
public class ContentEngine {
	TextResultCallback2 callback;

	public ContentEngine(TextResultCallback2 callback) {
		this.callback = callback;
	}

	public void buy(String encpass, String uid, String prop, String tid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// All four fields have null replaced by an empty string, so the form always holds every
		// field.
		list.add(new BasicNameValuePair("encpass", encpass == null ? "" : encpass));
		list.add(new BasicNameValuePair("logiuid", uid == null ? "" : uid));
		list.add(new BasicNameValuePair("prop", prop == null ? "" : prop));
		list.add(new BasicNameValuePair("tid", tid == null ? "" : tid));
		new HttpRequester().post(new ContentResultHandler(this), UrlUtils.getUrl(ApiConfig.API_URL,
				"coop-mobile-buy.php"), list);
	}
}
