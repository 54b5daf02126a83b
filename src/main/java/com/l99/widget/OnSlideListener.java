/*
 * Callback that receives a slide direction and an integer percent.
 */
package com.l99.widget;

/**
 * 监听实现滑动
 * 
 * 
 */
public interface OnSlideListener {
	public void onSlide(SlideDirection direction, int percent);
}
