/*
 * Keeps one shared Canvas and three Paints, each built once in a static initializer. The first is
 * a white, anti-aliased, round-jointed 20-pixel XOR stroke. The second is a white 20-pixel line
 * paint, and the third has a color filter that removes all saturation. The class also rotates
 * bitmaps.
 */
package com.l99.stickers.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class BitmapHelper {
    private static Canvas canvas=null;
    private static Paint strokePaint=null;
    private static Paint linePaint=null;
    private static Paint grayscalePaint = null;

    static {
        canvas=new Canvas();
        strokePaint=new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(20);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // XOR keeps source and destination pixels where only one of them is opaque and clears
        // pixels where both overlap, so this stroke drawn over content erases it.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(20);
        grayscalePaint = null;
        grayscalePaint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        grayscalePaint.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    /**
     * The angle is in degrees, and createBitmap sizes the result to the rotated bounds, so a
     * 100x50 source turned by 90 comes back 50x100; the true argument enables bilinear filtering.
     */
    public static Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
        // The source is recycled here unless it is itself returned, so callers must drop their
        // reference and use only the returned bitmap.
        if (bitmap != source) {
            source.recycle();
        }

        return bitmap;
    }
}
