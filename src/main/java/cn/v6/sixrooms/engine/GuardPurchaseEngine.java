/*
 * Buys a guard in a room by posting the credentials, room, prop, price and gift ids, then
 * interprets the reply on the main thread. On success the handler stores the remaining coin
 * balance in coin6 before calling onFinished(true). getCoin6 therefore already returns the new
 * value inside that callback.
 */
package cn.v6.sixrooms.engine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 开通守护: POST coop-mobile-buyGuard.php(encpass, logiuid, rid, propid, tid, giftid),
 * 回复 {"flag":"001","content":{"coin6":"剩余六币"}}; 成功回调 onFinished(true),
 * 其他 flag 回调 onMessage(flag, content), 网络失败 1006, 解析失败 1007。
 */
public class GuardPurchaseEngine {
	final ResponseCallback callback;
	/** 成功后服务端返回的剩余六币 */
	String coin6;

	public GuardPurchaseEngine(ResponseCallback callback) {
		this.callback = callback;
	}

	public void purchase(String encpass, String uid, String rid, String propId, String tid, String giftid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("encpass", encpass));
		list.add(new BasicNameValuePair("logiuid", uid));
		list.add(new BasicNameValuePair("rid", rid));
		list.add(new BasicNameValuePair("propid", propId));
		list.add(new BasicNameValuePair("tid", tid));
		list.add(new BasicNameValuePair("giftid", giftid));
		new HttpRequester().post(new PurchaseHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-buyGuard.php"), list);
	}

	public String getCoin6() {
		return coin6;
	}

	private static class PurchaseHandler extends Handler {
		private final GuardPurchaseEngine engine;

		PurchaseHandler(GuardPurchaseEngine engine) {
			super(Looper.getMainLooper());
			this.engine = engine;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			if ("fail".equals(result)) {
				engine.callback.onCode(1006);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					// content is optional here. A missing or non-object content leaves coin6 null
					// but success is still reported.
					JSONObject content = json.optJSONObject("content");
					// The null fallback keeps coin6 null, rather than empty, when the field is
					// missing.
					engine.coin6 = content == null ? null : content.optString("coin6", null);
					engine.callback.onFinished(true);
				} else {
					// optString gives an empty message instead of an exception when content is
					// absent on a failure flag.
					engine.callback.onMessage(flag, json.optString("content"));
				}
			} catch (JSONException e) {
				// Reached for unparseable text or a missing flag.
				engine.callback.onCode(1007);
			}
		}
	}
}
