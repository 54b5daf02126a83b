package com.l99.widget.draweephotoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Drawee view of a photo that can be zoomed: pinch between 1x and 3x, double tap between 1x and
 * 2.5x, drag while zoomed. A single tap goes to the OnPhotoTapListener, a long press to the long
 * click listener. setImageSize gives the size of the loaded image, so taps map onto it.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2.5f;
    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private int imageWidth = -1;
    private int imageHeight = -1;
    private OnPhotoTapListener photoTapListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > MIN_SCALE && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    boolean moved = fixBounds();
                    invalidate();
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // At an edge the pager may take the drag.
                        parent.requestDisallowInterceptTouchEvent(moved);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                matrix.postScale(factor, factor, e.getX(), e.getY());
                fixBounds();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        photoTapListener.onPhotoTap(PhotoDraweeView.this, (e.getX() - rect.left) / rect.width(),
                                (e.getY() - rect.top) / rect.height());
                    } else {
                        photoTapListener.onPhotoTap(PhotoDraweeView.this, -1, -1);
                    }
                    return true;
                }
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    /**
     * Size of the loaded image; resets the zoom.
     */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        matrix.reset();
        invalidate();
    }

    public float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Where the photo is shown, in view coordinates (fit-centre, then the zoom).
     */
    public RectF getDisplayRect() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        RectF rect;
        if (imageWidth > 0 && imageHeight > 0) {
            float fit = Math.min((float) width / imageWidth, (float) height / imageHeight);
            float w = imageWidth * fit;
            float h = imageHeight * fit;
            rect = new RectF((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f);
        } else {
            rect = new RectF(0, 0, width, height);
        }
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the zoomed photo over the view; true when the drag was not stopped at an edge.
     */
    private boolean fixBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return false;
        }
        float dx = 0;
        float dy = 0;
        int width = getWidth();
        int height = getHeight();
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        return dx == 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
