/*
 * Request callbacks: onPrepare first, then onSuccess with the string result or onFail.
 */
package com.l99.ui.sina;

public interface LFRequestListener {
	void onPrepare();

	void onSuccess(String r);

	void onFail(Exception e);
}
