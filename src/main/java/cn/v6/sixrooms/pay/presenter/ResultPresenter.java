/*
 * Asks the server, once per queryPayResult call, whether an order has been credited, and reports
 * the reply on the main thread. The flag is passed through unchanged, so callers decide what "1",
 * "-1", "-4" or any other value means. Only transport and parsing failures become error codes.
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
import cn.v6.sixrooms.pay.bean.OrderStatusBean;
import cn.v6.sixrooms.pay.engine.PayStatusListener;
import cn.v6.sixrooms.utils.Logger2;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 查询订单是否到账: POST coop-mobile-getOrderStatus.php(orderid, encpass, logiuid)。
 * 回复 {"flag":"1"|"-1"|"-4","content":"说明"}: 1 已到账, -1 未完成, -4 失败。
 */
public class ResultPresenter {
	private static final String TAG = "ResultPresenter";
	private static final String STATUS_PATH = "coop-mobile-getOrderStatus.php";

	final PayStatusListener listener;

	public ResultPresenter(PayStatusListener listener) {
		this.listener = listener;
	}

	public void queryPayResult(String orderId, String encpass, String uid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Null arguments are sent as empty strings rather than left out.
		list.add(new BasicNameValuePair("orderid", orderId == null ? "" : orderId));
		list.add(new BasicNameValuePair("encpass", encpass == null ? "" : encpass));
		list.add(new BasicNameValuePair("logiuid", uid == null ? "" : uid));
		new HttpRequester().post(new StatusHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, STATUS_PATH), list);
	}

	final void onResult(String result) {
		Logger2.info(TAG, "result = " + result);
		// A null reply or "fail" gives code 1006.
		if (result == null || "fail".equals(result)) {
			listener.onError(1006);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			// flag is required, and a missing one gives code 1007; content is optional and becomes
			// an empty string when absent.
			listener.onOrderStatus(new OrderStatusBean(json.getString("flag"), json.optString("content")));
		} catch (JSONException e) {
			listener.onError(1007);
		}
	}

	private static class StatusHandler extends Handler {
		private final ResultPresenter presenter;

		StatusHandler(ResultPresenter presenter) {
			// Uses the main looper so onOrderStatus runs on the UI thread, where callers touch
			// views and dialogs.
			super(Looper.getMainLooper());
			this.presenter = presenter;
		}

		@Override
		public void handleMessage(Message msg) {
			presenter.onResult(msg.getData().getString("result"));
		}
	}
}
