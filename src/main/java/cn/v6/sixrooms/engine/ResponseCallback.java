/*
 * Listener reporting completion with a flag for other callbacks, a result and message pair, or a
 * status code.
 */
package cn.v6.sixrooms.engine;

public interface ResponseCallback {
	void onFinished(boolean hasOtherCallBack);

	void onMessage(String result, String msg);
	
	void onCode(int statusCode);
}
