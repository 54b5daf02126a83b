/*
 * Callback with one no-argument method, onPageClose.
 */
package com.l99.widget;

public interface PageCloseListener {
	public void onPageClose();
}
