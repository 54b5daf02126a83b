package com.l99.interfaces;

/**
 * Callback receiving an int index whose meaning the caller defines.
 */
public interface IndexListener {
	public void onIndex(int index);
}
