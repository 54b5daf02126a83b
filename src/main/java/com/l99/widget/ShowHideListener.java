/*
 * Callback that is notified when something is shown or hidden.
 */
package com.l99.widget;

public interface ShowHideListener {
	void onShow();

	void onHide();
}
