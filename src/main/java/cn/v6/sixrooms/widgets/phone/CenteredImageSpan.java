/*
 * ImageSpan that centers its drawable vertically on a text line. getSize reshapes the line's font
 * metrics around the image height, and draw shifts the canvas so the image sits midway between the
 * line's top and bottom.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 表情竖直居中
 */
public class CenteredImageSpan extends ImageSpan {

	public CenteredImageSpan(Context context, Bitmap b, int verticalAlignment) {
		super(context, b);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;

			// Example: a 40px image with a 32px font gives top 12 and bottom 28, so the line
			// reserves 28 above the baseline and 12 below it.
			int top = drHeight / 2 - fontHeight / 4;
			int bottom = drHeight / 2 + fontHeight / 4;

			fm.ascent = -bottom;
			fm.top = -bottom;
			fm.bottom = top;
			fm.descent = top;
		}

		// The advance width is the drawable's right bound, which equals its width when the bounds
		// start at x 0.
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {

		Drawable b = getDrawable();
		canvas.save();

		int transY = 0;
		// Example: a line from top 100 to bottom 150 with a 40px-high image gives (50 - 40) / 2 +
		// 100 = 105.
		transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;

		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}
}
