/*
 * Fetches two kinds of data through one handler class. The two-argument load asks for the user's
 * prop list, and the three-argument load adds a room id and asks for the user's room position.
 * Each request creates a main-looper PropHandler with a flag that says which reply shape to
 * expect. List results go to callback. Position results go to rangeCallback, which must be set
 * through setCallback before the reply arrives.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.JsonUtils2;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 道具: load(uid, encpass) 取我的道具(coop-mobile-getPropList.php, content 为道具数组);
 * load(uid, encpass, rid) 取用户在房间里的身份(coop-mobile-getRoomPosition.php, content 为
 * {"num1".."num5"}, num4 为是否守护, num5 为是否在禁止购买守护的组), 交给 GiftRangeCallback。
 */
public class PropLoader {
	PropListCallback callback;
	GiftRangeCallback rangeCallback;

	public PropLoader() {
	}

	public PropLoader(PropListCallback callback) {
		this.callback = callback;
	}

	public void setCallback(GiftRangeCallback rangeCallback) {
		this.rangeCallback = rangeCallback;
	}

	public void load(String uid, String encpass) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("logiuid", uid));
		list.add(new BasicNameValuePair("encpass", encpass));
		new HttpRequester().post(new PropHandler(this, false), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-getPropList.php"), list);
	}

	public void load(String uid, String encpass, String rid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("logiuid", uid));
		list.add(new BasicNameValuePair("encpass", encpass));
		list.add(new BasicNameValuePair("rid", rid));
		new HttpRequester().post(new PropHandler(this, true), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-getRoomPosition.php"), list);
	}

	private static class PropHandler extends Handler {
		private final PropLoader owner;
		/**
		 * True for position replies; it selects the parsing branch and mutes status codes, which
		 * go only to the list callback.
		 */
		private final boolean position;

		PropHandler(PropLoader owner, boolean position) {
			super(Looper.getMainLooper());
			this.owner = owner;
			this.position = position;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			try {
				if ("fail".equals(result)) {
					// 1006 reports a transport failure and 1007 a reply that could not be parsed;
					// both reach onStatus for list requests only.
					status(1006);
					return;
				}
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if (position) {
					if ("001".equals(flag) && owner.rangeCallback != null) {
						JSONObject c = json.getJSONObject("content");
						// Missing num fields arrive as -1, so the callback can tell an absent
						// value from a zero. A non-001 flag on a position reply is dropped without
						// any callback.
						owner.rangeCallback.onRangeChanged(c.optInt("num1", -1), c.optInt("num2", -1),
								c.optInt("num3", -1), c.optInt("num4", -1), c.optInt("num5", -1));
					}
					return;
				}
				// Without a list callback the reply is not parsed, so a loader built with the
				// no-argument constructor ignores prop list results.
				if (owner.callback == null) {
					return;
				}
				if ("001".equals(flag)) {
					JSONArray array = json.getJSONArray("content");
					List<PropBean> props = new ArrayList<PropBean>();
					for (int i = 0; i < array.length(); i++) {
						// Each element is turned back into text and mapped onto PropBean by
						// JsonUtils2. One non-object element aborts the whole list with 1007.
						props.add(JsonUtils2.fromJson(array.getJSONObject(i).toString(), PropBean.class));
					}
					owner.callback.onPropsLoaded(props);
				} else {
					owner.callback.onError(flag, json.optString("content"));
				}
			} catch (JSONException e) {
				status(1007);
			}
		}

		private void status(int code) {
			if (!position && owner.callback != null) {
				owner.callback.onStatus(code);
			}
		}
	}
}
