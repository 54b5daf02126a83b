/*
 * Two slide directions, right and left, as passed to OnSlideListener.
 */
package com.l99.widget;

/**
 * 滑向
 * 
 * 
 */
public enum SlideDirection {
	RIGHT, LEFT;
}
