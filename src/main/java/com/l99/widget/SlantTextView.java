/*
 * A TextView whose content is rotated by an angle in degrees read from a custom XML attribute,
 * defaulting to 0, around its measured centre.
 */
package com.l99.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class SlantTextView extends TextView {

	private float rotation;

	public SlantTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rotation = attrs.getAttributeFloatValue(
				"http://www.l99.com/apk/res/com.l99", "rotate", 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The background is drawn before onDraw, so it stays upright.
		canvas.rotate(rotation, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
		super.onDraw(canvas);
	}
}
