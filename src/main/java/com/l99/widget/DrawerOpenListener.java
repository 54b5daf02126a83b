/*
 * Callback with one no-argument method, onOpen.
 */
package com.l99.widget;

public interface DrawerOpenListener {

	public void onOpen();
}
