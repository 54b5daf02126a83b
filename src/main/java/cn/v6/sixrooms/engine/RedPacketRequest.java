/*
 * Queries how many red packets the logged-in user holds and reports the count through
 * RedPacketListener on the main thread. getRedPacket posts the form, and RedHandler parses the
 * text carried in the message's "result" entry.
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
import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 用户手里的红包数: POST coop-mobile-getRed.php(logiuid, encpass),
 * 回复 {"flag":"001","content":{"red":"3"}}。
 */
public class RedPacketRequest {
	RedPacketListener callback;

	public RedPacketRequest(RedPacketListener callback) {
		this.callback = callback;
	}

	public void getRedPacket(String uid, String encpass) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("logiuid", uid));
		list.add(new BasicNameValuePair("encpass", encpass));
		new HttpRequester().post(new RedHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-getRed.php"), list);
	}

	private static class RedHandler extends Handler {
		private final RedPacketRequest owner;

		RedHandler(RedPacketRequest owner) {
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
				// Any flag other than "001" yields onRedPacket(null) rather than onError, so
				// listeners must accept a null bean.
				if ("001".equals(json.getString("flag"))) {
					RedBean bean = new RedBean();
					// The count is kept as text, so {"red":"3"} becomes currentRed "3". A missing
					// content or red key throws and becomes error 1007.
					bean.setCurrentRed(json.getJSONObject("content").getString("red"));
					owner.callback.onRedPacket(bean);
				} else {
					owner.callback.onRedPacket(null);
				}
			} catch (JSONException e) {
				owner.callback.onError(1007);
			}
		}
	}
}
