/*
 * Listener reporting failures, toggle changes, status messages and bare status codes to its
 * implementer.
 */
package cn.v6.sixrooms.engine;

public interface PictureActionCallback {
	void onFailure(String result, String msg);

	void onToggleChanged(Boolean type, boolean isChecked);

	void onMessageReceived(int status, String msg);

	void onCodeReceived(int status);
}
