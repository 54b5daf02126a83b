/*
 * Runs the SMS check steps before a coin exchange, all as POSTs to one endpoint that differ only
 * in the act field. Each public method wraps its listener in an adapter that holds this client.
 * request then attaches a fresh ClientHandler carrying that adapter. Each call's success content
 * goes to its own listener, while failures from every call go to the shared callback.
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
 * 兑换六币前的短信验证: 取绑定手机的提示(send)、发验证码(sendVerifyCode)、校验验证码(verifyCode)。
 * 都 POST 到 coop-mobile-exchangeVerify.php(act, logiuid, encpass[, code]); flag 001 时 content
 * 交给结果回调, 否则交给 callback.onFailure, 网络失败为 onError(1006), 解析失败为 onError(1007)。
 */
public class ChatRoomClient {
	private static final String PATH = "coop-mobile-exchangeVerify.php";

	ErrorMessageCallback callback;

	public ChatRoomClient(ErrorMessageCallback callback) {
		this.callback = callback;
	}

	/**
	 * 取绑定手机的提示(如 "138****0000")。
	 */
	public void send(String uid, String encpass, StringCallback resultCallback) {
		// This method sends act "phone", while sendVerifyCode sends "send".
		request("phone", uid, encpass, null, new ChatCallbackAdapter(this, resultCallback));
	}

	public void sendVerifyCode(String uid, String encpass, StringCallback resultCallback) {
		request("send", uid, encpass, null, new ChatCallbackAdapter(this, resultCallback));
	}

	public void verifyCode(String uid, String encpass, String code, TextListener listener) {
		request("verify", uid, encpass, code, new TextCallbackAdapter(this, listener));
	}

	private void request(String act, String uid, String encpass, String code, TextCallback resultCallback) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("act", act));
		list.add(new BasicNameValuePair("logiuid", uid));
		list.add(new BasicNameValuePair("encpass", encpass));
		// Only verify passes a code. The other acts leave the field out entirely rather than
		// sending it empty.
		if (code != null) {
			list.add(new BasicNameValuePair("code", code));
		}
		// A new handler per request keeps this call's result target apart from any other request
		// still in flight.
		new HttpRequester().post(new ClientHandler(this, resultCallback), UrlUtils.getUrl(ApiConfig.API_URL, PATH), list);
	}

	private static class ClientHandler extends Handler {
		private final ChatRoomClient owner;
		private final TextCallback resultCallback;

		ClientHandler(ChatRoomClient owner, TextCallback resultCallback) {
			super(Looper.getMainLooper());
			this.owner = owner;
			this.resultCallback = resultCallback;
		}

		@Override
		public void handleMessage(Message msg) {
			// The reply text arrives in the message's "result" entry.
			String result = msg.getData().getString("result");
			if ("fail".equals(result)) {
				owner.callback.onError(1006);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				// content is read before the flag check, so a reply lacking content fails as 1007
				// even when its flag signals an error.
				String content = json.getString("content");
				if ("001".equals(flag)) {
					// Success content goes to the per-call adapter, not to the shared callback.
					resultCallback.onLoaded(content);
				} else {
					owner.callback.onFailure(flag, content);
				}
			} catch (JSONException e) {
				owner.callback.onError(1007);
			}
		}
	}
}
