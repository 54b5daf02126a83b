/*
 * Sends one switch request per sendProp call and maps its reply onto ProgressCallback. onEnabled
 * fires synchronously before the request leaves, and the later reply is read on the main thread by
 * SwitchHandler.
 */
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
 * 开关道具(座驾): POST coop-mobile-setProp.php(logiuid, encpass, act, op, propid), op 为 "1" 开、"0" 关。
 * 发出前回调 onEnabled(开或关); 成功(flag 001)回调 onChecked(true), 其他 flag 回调 onFailed(flag, content),
 * 网络失败 onProgress(1006), 解析失败 onProgress(1007)。
 */
public class PropSwitchRequest {
	final ProgressCallback callback;

	public PropSwitchRequest(ProgressCallback callback) {
		this.callback = callback;
	}

	public void sendProp(String uid, String encpass, String act, String op, String propid) {
		// Any op other than "1" counts as off here; "0" and null both give onEnabled(false).
		callback.onEnabled("1".equals(op));
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("logiuid", uid));
		list.add(new BasicNameValuePair("encpass", encpass));
		list.add(new BasicNameValuePair("act", act));
		list.add(new BasicNameValuePair("op", op));
		list.add(new BasicNameValuePair("propid", propid));
		new HttpRequester().post(new SwitchHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-setProp.php"), list);
	}

	private static class SwitchHandler extends Handler {
		private final PropSwitchRequest owner;

		SwitchHandler(PropSwitchRequest owner) {
			super(Looper.getMainLooper());
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			// The "fail" check comes before parsing, so transport errors surface as 1006 and never
			// as parse error 1007.
			if ("fail".equals(result)) {
				owner.callback.onProgress(1006);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					owner.callback.onChecked(true);
				} else {
					owner.callback.onFailed(flag, json.optString("content"));
				}
			} catch (JSONException e) {
				owner.callback.onProgress(1007);
			}
		}
	}
}
