/*
 * Callback set for phone binding: success text, a server code with a message, or a numeric status.
 */
package cn.v6.sixrooms.engine;

/**
 * 绑定手机的回调。
 */
public interface BundlePhoneListener {
	void success(String msg);

	void handleResult(String code, String message);

	void error(int statusCode);
}
