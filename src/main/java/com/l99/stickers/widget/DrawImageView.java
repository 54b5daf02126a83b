/*
 * Covers the view with square cells in two alternating colours, redrawn on each onDraw pass.
 */
package com.l99.stickers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The backdrop of the post card: a grey checkerboard that shows wherever the photo does not cover
 * the card.
 */
public class DrawImageView extends View {
    private static final int LIGHT = 0xFF3A3A3A;
    private static final int DARK = 0xFF2A2A2A;

    private final Paint paint = new Paint();
    private final int cell;

    public DrawImageView(Context context) {
        super(context);
        // Cell side is 10 dp in pixels, at least 1 so the draw loops always advance.
        cell = Math.max(1, (int) (10 * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        for (int top = 0, row = 0; top < height; top += cell, row++) {
            for (int left = 0, col = 0; left < width; left += cell, col++) {
                // An even row-plus-column gets LIGHT and an odd one DARK; edge cells may run past
                // the view and are clipped.
                paint.setColor(((row + col) & 1) == 0 ? LIGHT : DARK);
                canvas.drawRect(left, top, left + cell, top + cell, paint);
            }
        }
    }
}
