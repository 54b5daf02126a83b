/*
 * Runs HTTP requests off the caller's thread and returns their bodies as messages. Every public
 * send method reduces to execute, which queues work on a shared pool of four threads. The worker
 * calls request and turns any exception into "fail". deliver then posts the text to the given
 * Handler, whose looper decides the thread it is read on. request builds a GET or a form POST with
 * fixed timeouts, rejects non-2xx codes and reads the whole body as UTF-8.
 */
package cn.v6.sixrooms.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;

import cn.v6.sixrooms.utils.Logger2;

/**
 * 接口请求: 在后台线程发出 HTTP 请求, 再把结果交给调用方的 Handler。
 * <p>Handler 收到的 Message 的 data 中 "result" 为响应的正文(UTF-8); 连接失败、超时或
 * 状态码不是 2xx 时 "result" 为 "fail"。各 Handler 自己解析 {"flag":..,"content":..}。
 */
public class HttpRequester {
	private static final String TAG = "HttpRequester";
	static final int CONNECT_TIMEOUT = 15000;
	static final int READ_TIMEOUT = 20000;

	/**
	 * Shared by all instances, so at most four requests run at once and later ones wait in the
	 * queue.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

	/**
	 * 以 GET 请求 url; params 不为空时作为查询串附在 url 后。
	 */
	public void sendRequest(Handler handler, String url, String params) {
		String target = url;
		if (params != null && params.length() > 0) {
			// The separator depends on whether url already has a query: "a.php" with "x=1" gives
			// "a.php?x=1", and "a.php?t=2" gives "a.php?t=2&x=1".
			target = url + (url.indexOf('?') >= 0 ? "&" : "?") + params;
		}
		execute(handler, target, null);
	}

	/**
	 * 以 POST 表单提交 pairs。
	 */
	public void sendRequest(Handler handler, String url, List<NameValuePair> pairs) {
		execute(handler, url, pairs);
	}

	public void sendRequestWithParams(Handler handler, String url, List<NameValuePair> pairs) {
		execute(handler, url, pairs);
	}

	public void post(Handler handler, String url, List<NameValuePair> pairs) {
		execute(handler, url, pairs);
	}

	/**
	 * 以 GET 请求 url。
	 */
	public void get(Handler handler, String url) {
		execute(handler, url, null);
	}

	private void execute(final Handler handler, final String url, final List<NameValuePair> pairs) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String result;
				try {
					result = request(url, pairs);
				} catch (Exception e) {
					Logger2.error(TAG, "request failed: " + url + " " + e);
					result = "fail";
				}
				deliver(handler, result);
			}
		});
	}

	static void deliver(Handler handler, String result) {
		// With no handler the result is dropped.
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("result", result);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * 同步请求; pairs 为 null 时用 GET, 否则以 application/x-www-form-urlencoded POST。
	 */
	public static String request(String url, List<NameValuePair> pairs) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			if (pairs != null) {
				// The body is encoded before the length is set because setFixedLengthStreamingMode
				// needs its exact byte count, which for UTF-8 text can exceed the character count.
				byte[] body = encode(pairs).getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			} else {
				conn.setRequestMethod("GET");
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				// Throwing here sends non-2xx responses down the same "fail" path as network
				// errors; the finally block still disconnects.
				throw new IOException("HTTP " + code);
			}
			return readAll(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	static String encode(List<NameValuePair> pairs) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
			// A null value yields "name=" with nothing after it. Pairs (rid, "12") and (type,
			// "car") give "rid=12&type=car".
			if (pair.getValue() != null) {
				sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// Decoding once at the end keeps multibyte characters intact even when they straddle
			// two 4096-byte reads.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
