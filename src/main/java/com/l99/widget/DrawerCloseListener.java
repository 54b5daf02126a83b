/*
 * Callback with one no-argument method, onClose.
 */
package com.l99.widget;

public interface DrawerCloseListener {
	public void onClose();
}
