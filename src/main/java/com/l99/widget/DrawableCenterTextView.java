/*
 * Before TextView draws, shifts the canvas right by half the free width, taking the block as the
 * text width plus the left drawable's intrinsic width plus the drawable padding; with no left
 * drawable the text draws unshifted.
 */
package com.l99.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字和图片水平居中显示
 */
public class DrawableCenterTextView extends TextView {

	public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			// 获取drawableLeft设置的图片
			Drawable drawableLeft = drawables[0];
			if (drawableLeft != null) {
				// 获取文字的长度
				float textWidth = getPaint().measureText(getText().toString());
				// 图片与文字的间距
				int drawablePadding = getCompoundDrawablePadding();
				float drawableWidth = 0;
				// The shift is (view width - block width)/2; e.g. a 300 px view with 100 px of
				// text, a 24 px drawable and 8 px padding gives a block of 132 and a shift of 84
				// px.
				drawableWidth = drawableLeft.getIntrinsicWidth();
				// 获取内容总长度
				float bodyWidth = textWidth + drawableWidth + drawablePadding;
				// 图片和文字内容居中（而不是文字居中）
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			}
		}
		super.onDraw(canvas);
	}
}
