/*
 * ImageSpan that draws its drawable centred on the midpoint between the line's ascent and descent,
 * measured from the baseline.
 */
package com.l99.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * 垂直居中的imagespan解决框架
 */
public class VerticalCenterImageSpan extends ImageSpan {

    public VerticalCenterImageSpan(Drawable b) {
        super(b);
    }

    public VerticalCenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // With baseline y=100, ascent -30 and descent 8, the midpoint is (108+70)/2 = 89. A
        // drawable whose bounds bottom is 40 is therefore drawn from 69.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        // The canvas is saved and restored so that the translation does not shift what is drawn
        // after this span.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
