/*
 * Three scroll states: idle, touch-driven scrolling and fling.
 */
package com.l99.widget;

public enum ScrollState {
	SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING;
}
