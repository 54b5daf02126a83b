package com.l99.interfaces;

/**
 * No-argument callback, invoked when the listened-for event happens.
 */
public interface EventListener2 {
	public void onEvent();
}
