package com.l99.ui.post.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Only the attribute constructor exists, so this view is built from layout XML.
 */
public class ThumbnailItem2 extends RelativeLayout {
	public ThumbnailItem2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
