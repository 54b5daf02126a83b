/*
 * Callback that receives an integer animation type to act on.
 */
package com.l99.interfaces;

public interface IAnimationListener {
	public void callAnimation(int type);
}
