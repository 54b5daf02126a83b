/*
 * Callback pair with no-argument onOpened and onClosed methods.
 */
package com.l99.widget;

public interface DrawerStateListener {
	public void onOpened();
	public void onClosed();
}
