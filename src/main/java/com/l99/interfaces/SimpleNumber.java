/*
 * Concrete adapter with empty bodies for all four INumberListener callbacks. A subclass overrides
 * only what it needs, and a plain instance works as a listener that ignores every change.
 */
package com.l99.interfaces;

/**
 * 值改变传递
 */
public class SimpleNumber implements INumberListener {

	@Override
	public void onFollowingChanged(boolean isAdd) {
		
	}

	@Override
	public void onFollowerChanged(boolean isAdd) {
		
	}

	@Override
	public void onFriendChanged(boolean isAdd) {
		
	}

	@Override
	public void onFriendNum(int num) {
		
	}

}
