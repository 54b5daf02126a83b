/*
 * Pair of no-argument callbacks fired when something is shown or hidden.
 */
package com.l99.base;

public interface VisibilityListener {
	void onShow();

	void onHide();
}
