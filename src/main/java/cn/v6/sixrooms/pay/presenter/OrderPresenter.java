/*
 * Sends one create-order request per createOrder call and turns the reply into a listener call on
 * the main thread. createOrder builds the form fields and posts them with a handler bound to the
 * main looper. The handler passes the "result" string to onResult, which reports a network
 * failure, a parse failure, or the flag with an OrderBean. Each call makes its own HttpRequester
 * and handler, so overlapping orders each get their own reply.
 */
package cn.v6.sixrooms.pay.presenter;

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
import cn.v6.sixrooms.pay.bean.OrderBean;
import cn.v6.sixrooms.pay.engine.OrderResultListener;
import cn.v6.sixrooms.utils.Logger2;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 生成充值订单: POST coop-mobile-createOrder.php(paytype, logiuid, encpass, money, coin6, cardno, cardpwd,
 * cardtype); paytype 为 "alipaylessnew"(支付宝)、"bankline"(银联) 或 "paycard"(充值卡),
 * 后三项只有充值卡支付时才有值(卡号, 卡密码, 运营商 "mobile"/"unicom")。
 * 回复 {"flag":"1","content":{"orderid":"订单号","msg":"支付串"}}; 其它 flag 时 content 为说明。
 */
public class OrderPresenter {
	private static final String TAG = "OrderPresenter";
	private static final String ORDER_PATH = "coop-mobile-createOrder.php";

	final OrderResultListener listener;

	public OrderPresenter(OrderResultListener listener) {
		this.listener = listener;
	}

	public void createOrder(String payType, String uid, String encpass, String money, String coin6, String cardNo,
			String cardPwd, String cardType) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("paytype", payType));
		// Null arguments become empty strings so every field is always sent; the card fields stay
		// empty for Alipay and UnionPay orders.
		list.add(new BasicNameValuePair("logiuid", uid == null ? "" : uid));
		list.add(new BasicNameValuePair("encpass", encpass == null ? "" : encpass));
		list.add(new BasicNameValuePair("money", money == null ? "" : money));
		list.add(new BasicNameValuePair("coin6", coin6 == null ? "" : coin6));
		list.add(new BasicNameValuePair("cardno", cardNo == null ? "" : cardNo));
		list.add(new BasicNameValuePair("cardpwd", cardPwd == null ? "" : cardPwd));
		list.add(new BasicNameValuePair("cardtype", cardType == null ? "" : cardType));
		new HttpRequester().post(new OrderHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, ORDER_PATH), list);
	}

	final void onResult(String result) {
		Logger2.info(TAG, "result = " + result);
		// A null result or the literal "fail" counts as a network error, code 1006, and nothing is
		// parsed.
		if (result == null || "fail".equals(result)) {
			listener.onOrderError(1006);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			// A missing flag throws JSONException and ends as code 1007.
			String flag = json.getString("flag");
			OrderBean order;
			JSONObject content = json.optJSONObject("content");
			if ("1".equals(flag)) {
				order = new OrderBean(flag, content.getString("orderid"), content.getString("msg"));
			} else {
				// For other flags, content is read as a plain string: the order id is empty and
				// the server's text becomes the message.
				order = new OrderBean(flag, "", json.optString("content"));
			}
			listener.onOrderResult(flag, order);
		} catch (JSONException e) {
			listener.onOrderError(1007);
		} catch (NullPointerException e) {
			// flag "1" without a content object
			listener.onOrderError(1007);
		}
	}

	private static class OrderHandler extends Handler {
		private final OrderPresenter presenter;

		OrderHandler(OrderPresenter presenter) {
			// Bound to the main looper, so onResult and the listener run on the UI thread
			// whichever thread delivers the message.
			super(Looper.getMainLooper());
			this.presenter = presenter;
		}

		@Override
		public void handleMessage(Message msg) {
			presenter.onResult(msg.getData().getString("result"));
		}
	}
}
