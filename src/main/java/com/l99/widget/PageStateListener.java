/*
 * Callback pair with no-argument onPageOpened and onPageClosed methods.
 */
package com.l99.widget;

public interface PageStateListener {
	public void onPageOpened();
	public void onPageClosed();
}
