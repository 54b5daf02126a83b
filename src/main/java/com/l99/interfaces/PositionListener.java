/*
 * One callback receiving an int position whose meaning the caller defines.
 */
package com.l99.interfaces;

public interface PositionListener {
	
	public void onPosition(int position);

}
