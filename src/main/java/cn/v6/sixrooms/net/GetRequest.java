package cn.v6.sixrooms.net;

import android.content.Context;
import android.os.Handler;

/**
 * 共用的 GET 请求; 结果与 HttpRequester 一样以 "result" 交给 Handler。
 * 没有网络时不发请求, 直接给出 "fail"。
 */
public class GetRequest {

	private static GetRequest instance;

	private final HttpRequester requester = new HttpRequester();

	private GetRequest() {
	}

	public static synchronized GetRequest getInstance() {
		if (instance == null) {
			instance = new GetRequest();
		}
		return instance;
	}

	/**
	 * params 不为空时作为查询串附在 url 后。
	 */
	public void get(Handler handler, String url, String params, Context context) {
		if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
			HttpRequester.deliver(handler, "fail");
			return;
		}
		requester.sendRequest(handler, url, params);
	}
}
