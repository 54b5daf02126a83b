/*
 * No-argument callback invoked when a clear action happens.
 */
package com.l99.interfaces;

public interface IClearListener {
	public void onClearListener();
}
