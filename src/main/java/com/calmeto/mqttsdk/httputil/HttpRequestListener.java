package com.calmeto.mqttsdk.httputil;

/**
 * Result of an HttpUtil request: the response body on success, or the HTTP status (0 when no
 * response came) with the cause on failure.
 */
public interface HttpRequestListener {

	void onSuccess(String result);

	void onError(int code, Throwable throwable);
}
