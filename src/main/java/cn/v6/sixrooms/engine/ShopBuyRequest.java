package cn.v6.sixrooms.engine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 商城购买(VIP、绿卡、座驾): POST coop-mobile-buyProp.php(encpass, logiuid, prop, tid),
 * 回复 flag 001 时回调 onSuccess(content), 其他 flag 回调 onFailure(flag, content),
 * 网络失败 onError(1006), 解析失败 onError(1007)。
 */
public class ShopBuyRequest {
	final TextResultCallback2 callback;

	public ShopBuyRequest(TextResultCallback2 callback) {
		this.callback = callback;
	}

	public void buy(String encpass, String uid, String prop, String tid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("encpass", encpass));
		list.add(new BasicNameValuePair("logiuid", uid));
		list.add(new BasicNameValuePair("prop", prop));
		list.add(new BasicNameValuePair("tid", tid));
		new HttpRequester().post(new BuyHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-buyProp.php"), list);
	}

	private static class BuyHandler extends Handler {
		private final ShopBuyRequest owner;

		BuyHandler(ShopBuyRequest owner) {
			super(Looper.getMainLooper());
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			if ("fail".equals(result)) {
				owner.callback.onError(1006);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					owner.callback.onSuccess(json.optString("content"));
				} else {
					owner.callback.onFailure(flag, json.optString("content"));
				}
			} catch (JSONException e) {
				owner.callback.onError(1007);
			}
		}
	}
}
