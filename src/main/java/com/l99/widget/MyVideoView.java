/*
 * A VideoView that takes the size its parent offers, measuring each side straight from the measure
 * spec.
 */
package com.l99.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

	public MyVideoView(Context context) {
		this(context, null);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	 /**
	  * With a default of 0, getDefaultSize returns the spec size under AT_MOST or EXACTLY and 0
	  * under UNSPECIFIED; an EXACTLY 1080 px width gives 1080.
	  */
	 @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        //忽略视频宽高比，直接使用父布局给出的尺寸
	        int width = getDefaultSize(0, widthMeasureSpec);
	        int height = getDefaultSize(0, heightMeasureSpec);
	        setMeasuredDimension(width, height);
	    }

}
