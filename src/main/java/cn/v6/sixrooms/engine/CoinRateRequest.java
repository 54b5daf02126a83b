/*
 * Requests a currency exchange by posting the amount and a signature with the login credentials.
 * The nested handler runs on the main looper and reads the "result" entry. It treats "fail" as a
 * network failure; otherwise it parses flag and content and picks one of three MessageCallback
 * methods.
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
 * 六豆兑换六币: POST coop-mobile-exchange.php(encpass, logiuid, num, sign)。
 * flag 001 时 content(提示文字)交给 onMessageText; 其它 flag(如 503 需要短信验证)交给
 * onMessagePair; 网络失败 onMessageCode(1006), 解析失败 onMessageCode(1007)。
 */
public class CoinRateRequest {
	MessageCallback callback;

	public CoinRateRequest(MessageCallback callback) {
		this.callback = callback;
	}

	public void request(String encpass, String uid, String number, String sign) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("encpass", encpass));
		list.add(new BasicNameValuePair("logiuid", uid));
		// num and sign are forwarded as given. This class neither checks the amount nor computes
		// the signature.
		list.add(new BasicNameValuePair("num", number));
		list.add(new BasicNameValuePair("sign", sign));
		new HttpRequester().post(new ExchangeHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-exchange.php"), list);
	}

	private static class ExchangeHandler extends Handler {
		private final CoinRateRequest owner;

		ExchangeHandler(CoinRateRequest owner) {
			super(Looper.getMainLooper());
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			if ("fail".equals(result)) {
				owner.callback.onMessageCode(1006);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				// Content must be present whatever the flag. Without it the parse fails and 1007
				// is reported instead of the flag.
				String content = json.getString("content");
				if ("001".equals(flag)) {
					owner.callback.onMessageText(content);
				} else {
					// Any flag other than 001, for example one asking for SMS verification, goes
					// to onMessagePair together with the server text.
					owner.callback.onMessagePair(flag, content);
				}
			} catch (JSONException e) {
				owner.callback.onMessageCode(1007);
			}
		}
	}
}
