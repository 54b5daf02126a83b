package com.l99.interfaces;

/**
 * Callback receiving an int index whose meaning the caller defines.
 * Listeners override either onIndex or onIndexSelected (the same call under another name); each
 * default hands over to the other.
 */
public interface IndexListener {
	public default void onIndex(int index) { onIndexSelected(index); }

	public default void onIndexSelected(int index) { onIndex(index); }
}
