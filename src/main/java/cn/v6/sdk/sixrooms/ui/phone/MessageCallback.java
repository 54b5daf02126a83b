/*
 * Callback contract with a completion signal and a per-message text delivery.
 */
package cn.v6.sdk.sixrooms.ui.phone;

public interface MessageCallback {
	void onComplete();

	void onMessage(String message);
}
