/*
 * Two no-argument callbacks, onFirst and onSecond, for implementers to provide.
 */
package com.l99.interfaces;

public interface PairListener {
	public void onFirst();
	public void onSecond();
}
