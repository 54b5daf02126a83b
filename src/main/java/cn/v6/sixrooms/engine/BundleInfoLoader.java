/*
 * Asks the server for the account's phone-binding state and reports it through a FansCallback2.
 * load posts encpass and the uid. The private handler, bound to the main looper, reads the reply
 * text from the message's "result" entry and maps it to onSuccess, onFailure or a numeric error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 手机绑定状态: POST coop-mobile-getBindInfo.php(encpass, logiuid), 回复的 content 为
 * {"isPb":"0|1","phone":"..","isNp":"0|1"}, 交给 onSuccess(isPb, phone, isNp)。
 */
public class BundleInfoLoader {
	FansCallback2 callback;

	public BundleInfoLoader(FansCallback2 callback) {
		this.callback = callback;
	}

	public void load(String encpass, String uid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("encpass", encpass));
		list.add(new BasicNameValuePair("logiuid", uid));
		new HttpRequester().post(new BindInfoHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-getBindInfo.php"), list);
	}

	private static class BindInfoHandler extends Handler {
		private final BundleInfoLoader owner;

		BindInfoHandler(BundleInfoLoader owner) {
			// Binding to the main looper makes every callback run on the UI thread, whichever
			// thread created the loader.
			super(Looper.getMainLooper());
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			// The literal "fail" marks a network failure, reported as 1006 before any parsing.
			if ("fail".equals(result)) {
				owner.callback.onError(1006);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					JSONObject content = json.getJSONObject("content");
					// isPb is required, so a reply without it throws JSONException and becomes
					// 1007. phone and isNp fall back to empty strings when absent.
					owner.callback.onSuccess(content.getString("isPb"), content.optString("phone"), content.optString("isNp"));
				} else {
					owner.callback.onFailure(flag, json.getString("content"));
				}
			} catch (JSONException e) {
				// Malformed JSON, a missing flag or missing content all end here as 1007.
				owner.callback.onError(1007);
			}
		}
	}
}
