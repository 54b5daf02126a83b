/*
 * Callback that receives each new ScrollState value.
 */
package com.l99.widget;

public interface ScrollStateListener {
	public void onScrollStateChanged(ScrollState scrollState);
}
