/*
 * Callback with one no-argument method, onPageOpen.
 */
package com.l99.widget;

public interface PageOpenListener {
	public void onPageOpen();
}
