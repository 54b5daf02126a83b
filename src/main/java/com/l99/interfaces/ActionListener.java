/*
 * Declares one no-argument callback, onAction, for implementers to provide.
 */
package com.l99.interfaces;

public interface ActionListener {
	public void onAction();
}
