package com.l99.interfaces;

/**
 * Callback receiving an int position whose meaning the caller defines.
 * Listeners override either onPosition or onShareResult (the same call under the name the share
 * callbacks give it); each default hands over to the other.
 */
public interface PositionListener {
	
	public default void onPosition(int position) { onShareResult(position); }

	public default void onShareResult(int ret) { onPosition(ret); }

}
