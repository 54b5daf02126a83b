/*
 * Serializable holder for an icon's position, extra offsets, image resource and radius. Only
 * getters are shown, and the fields are package-private.
 */
package com.l99.widget;

import java.io.Serializable;

public class FloatIconInfo implements Serializable{

	int extraX;
	int extraY;
	int mImageRes;
	int radius;
	float x;
	float y;
	
	public float getPositionX() {
		return x;
	}
	public float getPositionY() {
		return y;
	}
	public int getExtraX() {
		return extraX;
	}
	public int getExtraY() {
		return extraY;
	}
	public int getImageRes() {
		return mImageRes;
	}
	public int getRadius() {
		return radius;
	}
}
