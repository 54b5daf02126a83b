/*
 * Keeps one sticker's placement as an integer centre point, a rotation in degrees and a uniform
 * scale, and updateMatrix rebuilds the bitmap-to-view matrix and its inverse from them before each
 * draw and each touch. Hits are tested against circles around the mapped corners, or through the
 * inverse matrix against the bitmap's own rectangle. The top-left handle only calls
 * onViewDeselected on the listener, a drag moves the centre, and the bottom-right handle sets
 * rotation and scale relative to values captured on ACTION_DOWN. getCpoint hands out a copy of the
 * centre.
 */
package com.l99.stickers.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.l99.stickers.StickerActionListener;

/**
 * One sticker on the photo: its bitmap drawn around a centre point, turned and scaled. A touch on
 * the sticker selects it and drags it; while it has the focus a frame is drawn with a delete
 * button at the top-left corner and a turn-and-scale handle at the bottom-right corner. Touches
 * outside the sticker pass to the views below.
 */
public class IllustrationView extends View {
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ROTATE_SCALE = 2;
    private static final float MIN_SCALE = 0.2f;

    public int stickerId;
    public int illustrationId;
    public String path;

    private Bitmap bitmap;
    private final Point cpoint = new Point();
    private float rotation;
    private float scale = 1f;
    private boolean focus;
    private StickerActionListener listener;

    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;

    /**
     * Chosen on ACTION_DOWN, read by ACTION_MOVE and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;
    /**
     * These four are captured once per gesture, so each move is computed from the start and small
     * errors do not add up.
     */
    private float startAngle;
    private float startDistance;
    private float startRotation;
    private float startScale;

    public IllustrationView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(1.5f * density);
        handlePaint.setColor(Color.WHITE);
        markPaint.setColor(Color.DKGRAY);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setStyle(Paint.Style.STROKE);
    }

    public void setIllustrationId(int illustrationId) {
        this.illustrationId = illustrationId;
    }

    public int getIllustrationId() {
        return illustrationId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStickerActionListener(StickerActionListener listener) {
        this.listener = listener;
    }

    /** The sticker around center, turned by rotation degrees and scaled by scale. */
    public void setBitmap(Bitmap bitmap, Point center, float rotation, float scale) {
        this.bitmap = bitmap;
        // Coordinates are copied, so later drags never move the caller's Point.
        this.cpoint.set(center.x, center.y);
        this.rotation = rotation;
        this.scale = scale;
        invalidate();
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
        invalidate();
    }

    public float getSfxs() {
        return scale;
    }

    public float getIllustrationRotation() {
        return rotation;
    }

    public Point getCpoint() {
        return new Point(cpoint);
    }

    private void updateMatrix() {
        matrix.reset();
        if (bitmap != null) {
            // The bitmap is centred on the origin first so that scale and rotation pivot on its
            // middle. Example: a 100x60 bitmap, scale 2, rotation 0, centre (300,200) maps its
            // corner (0,0) to (-50,-30), then (-100,-60), then (200,140).
            matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        }
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        matrix.postTranslate(cpoint.x, cpoint.y);
        // insideSticker reads this inverse to take touch points back into bitmap pixels.
        matrix.invert(inverse);
    }

    /** The corners of the sticker in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // In the returned array, c[0],c[1] is the top-left corner and c[4],c[5] the bottom-right
        // one.
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (focus) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                // j wraps to 0, so the last edge closes the frame from bottom-left back to
                // top-left.
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], framePaint);
            }
            // delete: a cross in a circle at the top-left corner
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            // Half the radius sizes both the cross arms and the inner ring.
            float d = handleRadius / 2;
            canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, markPaint);
            canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, markPaint);
            // turn and scale: a ring in a circle at the bottom-right corner
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
            canvas.drawCircle(c[4], c[5], d, markPaint);
        }
    }

    private boolean nearPoint(float x, float y, float px, float py) {
        float dx = x - px;
        float dy = y - py;
        // The hit radius is 1.5 times handleRadius, compared squared (1.5² = 2.25) to skip a
        // square root; at density 2, touches within 36 px count.
        return dx * dx + dy * dy <= handleRadius * handleRadius * 2.25f;
    }

    private boolean insideSticker(float x, float y) {
        float[] p = {x, y};
        inverse.mapPoints(p);
        // The test runs in bitmap pixels, so rotation and scale need no extra handling; the edges
        // count as inside.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // The corners and the inverse must match the current placement before any hit test.
        updateMatrix();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested only while focused and before the body, so a handle lying
                // outside the sticker still reacts; where both handles overlap on a tiny sticker,
                // the top-left one wins.
                if (focus) {
                    float[] c = corners();
                    if (nearPoint(x, y, c[0], c[1])) {
                        mode = MODE_NONE;
                        if (listener != null) {
                            listener.onViewDeselected(this);
                        }
                        return true;
                    }
                    if (nearPoint(x, y, c[4], c[5])) {
                        mode = MODE_ROTATE_SCALE;
                        startAngle = angleTo(x, y);
                        // The floor of 1 keeps the scale division from blowing up when the gesture
                        // starts on the centre.
                        startDistance = Math.max(1f, distanceTo(x, y));
                        startRotation = rotation;
                        startScale = scale;
                        return true;
                    }
                }
                if (!insideSticker(x, y)) {
                    return false;
                }
                mode = MODE_DRAG;
                lastX = x;
                lastY = y;
                if (listener != null) {
                    listener.onViewSelected(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Deltas are rounded because cpoint holds whole pixels.
                    cpoint.offset(Math.round(x - lastX), Math.round(y - lastY));
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == MODE_ROTATE_SCALE) {
                    // Y grows downward, so a touch moving from right of the centre (0°) to below
                    // it (90°) adds 90° clockwise. Scale follows the distance ratio: start scale
                    // 1, distance 100 then 150 gives 1.5, never below MIN_SCALE.
                    rotation = startRotation + angleTo(x, y) - startAngle;
                    scale = Math.max(MIN_SCALE, startScale * distanceTo(x, y) / startDistance);
                    invalidate();
                }
                // Returning true only inside a gesture keeps the rest of that touch stream coming
                // here.
                return mode != MODE_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Whether a gesture was active is read before the mode is cleared.
                boolean handled = mode != MODE_NONE;
                mode = MODE_NONE;
                return handled;
            default:
                return mode != MODE_NONE;
        }
    }

    private float angleTo(float x, float y) {
        // atan2 works in view coordinates, so its angles turn the same way as Matrix.postRotate.
        return (float) Math.toDegrees(Math.atan2(y - cpoint.y, x - cpoint.x));
    }

    private float distanceTo(float x, float y) {
        float dx = x - cpoint.x;
        float dy = y - cpoint.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
