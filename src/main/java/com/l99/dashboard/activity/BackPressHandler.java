/*
 * Lets a component claim a back press; true means it was handled.
 */
package com.l99.dashboard.activity;

public interface BackPressHandler {

	public boolean consumeBackPress();
}
