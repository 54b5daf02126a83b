/*
 * Keeps a bitmap and the view size, and works out the fitted, centred rectangle again whenever
 * either changes, through setImageBitmap or onSizeChanged. onDraw then stretches the whole bitmap
 * into that rectangle. Until the view has a size and a bitmap is set, the rectangle stays empty
 * and nothing is drawn.
 */
package com.l99.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one bitmap fitted into the view and centred (imageRect). Subclasses add zooming by drawing
 * into another rect.
 */
public class PinchImageView extends View {

    protected Bitmap bitmap;
    /** Where the whole bitmap fits the view, keeping its aspect ratio. */
    protected Rect imageRect = new Rect();
    protected int viewWidth;
    protected int viewHeight;

    public PinchImageView(Context context) {
        super(context);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        fitImage();
        postInvalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImage();
    }

    private void fitImage() {
        if (bitmap == null || viewWidth == 0 || viewHeight == 0) {
            imageRect.setEmpty();
            return;
        }
        // The smaller ratio makes the bitmap touch one pair of edges and leaves equal bars on the
        // other. For example, a 400x200 bitmap in a 300x300 view gives scale 0.75, so the rect is
        // 300x150 at top 75.
        float scale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
        int width = (int) (bitmap.getWidth() * scale);
        int height = (int) (bitmap.getHeight() * scale);
        int left = (viewWidth - width) / 2;
        int top = (viewHeight - height) / 2;
        imageRect.set(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && !imageRect.isEmpty()) {
            // A null source rect means the whole bitmap is scaled into imageRect.
            canvas.drawBitmap(bitmap, null, imageRect, null);
        }
    }
}
