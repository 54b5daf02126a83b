/*
 * Loads the amounts offered for each pay channel. loadPayInfo posts the user's fields, and the
 * main-looper handler hands the reply string to onResult. On flag "001", onResult builds a fresh
 * PayInfoBean, fills its four lists through readList and calls onPayInfo; any other flag goes to
 * onPayInfoError with the server's text. A network failure gives code 1006 and any JSON error
 * gives code 1007.
 */
package cn.v6.sixrooms.pay.presenter;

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
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.pay.bean.PayInfoBean;
import cn.v6.sixrooms.pay.bean.PaySelectBean;
import cn.v6.sixrooms.pay.engine.PayInfoListener;
import cn.v6.sixrooms.utils.Logger2;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 充值信息: POST coop-mobile-getPayInfo.php(encpass, logiuid)。
 * 回复 {"flag":"001","content":{"warn":"提示文字","alipay":[..],"bankline":[..],"mobile":[..],"unicom":[..]}},
 * 列表的每项为 {"money":"10","coin6":"1000","content":"显示文字(可无)"}; 其它 flag 时 content 为说明。
 */
public class PayInfoPresenter {
	private static final String TAG = "PayInfoPresenter";
	private static final String PAY_INFO_PATH = "coop-mobile-getPayInfo.php";

	final PayInfoListener listener;

	public PayInfoPresenter(PayInfoListener listener) {
		this.listener = listener;
	}

	public void loadPayInfo(String encpass, String uid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("encpass", encpass == null ? "" : encpass));
		list.add(new BasicNameValuePair("logiuid", uid == null ? "" : uid));
		new HttpRequester().post(new PayInfoHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, PAY_INFO_PATH), list);
	}

	final void onResult(String result) {
		Logger2.info(TAG, "result = " + result);
		if (result == null || "fail".equals(result)) {
			listener.onError(1006);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				JSONObject content = json.getJSONObject("content");
				PayInfoBean info = new PayInfoBean();
				// optString returns an empty string when warn is missing, so warn is never null
				// after a successful reply.
				info.setWarn(content.optString("warn"));
				// A missing channel array leaves that list empty rather than failing the whole
				// reply.
				readList(content.optJSONArray("alipay"), info.getAlipayList());
				readList(content.optJSONArray("bankline"), info.getBanklineList());
				readList(content.optJSONArray("mobile"), info.getMobileList());
				readList(content.optJSONArray("unicom"), info.getUnicomList());
				listener.onPayInfo(info);
			} else {
				listener.onPayInfoError(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			listener.onError(1007);
		}
	}

	/**
	 * Appends one amount entry per array element and uses the element's index as its id, so the
	 * third element gets id 2. An element without "money" throws, and the whole reply is then
	 * reported as a parse error. A missing coin6 or content becomes an empty string, so getContent
	 * falls back to the money text.
	 */
	private static void readList(JSONArray array, List<PaySelectBean> out) throws JSONException {
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			out.add(new PaySelectBean(i, item.getString("money"), item.optString("coin6"), item.optString("content")));
		}
	}

	private static class PayInfoHandler extends Handler {
		private final PayInfoPresenter presenter;

		PayInfoHandler(PayInfoPresenter presenter) {
			super(Looper.getMainLooper());
			this.presenter = presenter;
		}

		@Override
		public void handleMessage(Message msg) {
			presenter.onResult(msg.getData().getString("result"));
		}
	}
}
