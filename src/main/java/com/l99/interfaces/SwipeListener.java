/*
 * Position callback; SlideOutListener calls it when a slide-out animation ends.
 */
package com.l99.interfaces;

public interface SwipeListener {
	
	public void onItemSwiped(int position);
}
