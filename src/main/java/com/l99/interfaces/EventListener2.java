package com.l99.interfaces;

/**
 * No-argument callback, invoked when the listened-for event happens.
 * Listeners override either onEvent or onCancel (the same call under the name the cancel buttons
 * give it); each default hands over to the other.
 */
public interface EventListener2 {
	public default void onEvent() { onCancel(); }

	public default void onCancel() { onEvent(); }
}
