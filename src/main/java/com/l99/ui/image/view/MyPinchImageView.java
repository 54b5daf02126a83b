/*
 * Shows the inherited bitmap either fitted into imageRect or scaled and panned inside zoomRect,
 * driven by its own touch handling. A two-finger pinch resizes zoomRect about the view centre
 * within 0.8x to 2x. When zoomed above 1x, a one-finger drag pans zoomRect and keeps the parent
 * from intercepting the touch. A release within 100px of the touch-down counts as a tap. A second
 * tap inside the system double-tap timeout toggles between fitted and 2x. A lone tap that stays
 * still calls the close listener once that timeout expires.
 */
package com.l99.ui.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.l99.cache.Logger2;
import com.l99.widget.PinchImageView;

/**
 * 
 * customized imageview support zooming, double tap to toggle zoom and
 * single tap to close.
 * 
 * 
 */
public class MyPinchImageView extends PinchImageView {
    /**
     * Window in which a second tap toggles the zoom instead of letting the pending single tap
     * close the view.
     */
    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

    CloseWindowListener closeListener;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * 0 means no finger down, 1 means one finger dragging, and 2 means a pinch in progress.
     */
    private int touchMode = 0;

    private boolean zoomedIn;

    /**
     * Empty until the first ACTION_DOWN copies imageRect into it, so pinches and pans always start
     * from the fitted rect.
     */
    private Rect zoomRect = new Rect();

    private float initialPinchDistance = 1F;
    private float pinchDistance = 1F;
    private float scale = 1F;

    /**
     * Height of zoomRect when the current pinch started.
     */
    private int pinchStartHeight;

    private Context activity;

    /**
     * Furthest straight-line distance from the touch-down point during the current gesture. It is
     * reset on each ACTION_DOWN and read by singleTapTask.
     */
    float maxMoveDistance;

    public Context getmActivity() {
        return activity;
    }

    public void setActivity(Context activity) {
        this.activity = activity;
    }

    public MyPinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null || bitmap == null) {
            return;
        }
        canvas.save();
        if (zoomedIn) {
            canvas.drawBitmap(bitmap, null, zoomRect, null);
        } else {
            canvas.drawBitmap(bitmap, null, imageRect, null);
        }
        canvas.restore();
    }

    boolean tapPending = false;
    boolean doubleTapPending = false;
    /**
     * Only clears tapPending, 250 ms after a touch-down, unless a release, cancel or large move
     * removes it first.
     */
    Runnable tapTimeoutTask = new Runnable() {

        @Override
        public void run() {
            if (tapPending) {
                tapPending = false;
            }
        }
    };

    /**
     * Runs after the double-tap timeout when no second tap arrived, which makes it a confirmed
     * single tap.
     */
    Runnable singleTapTask = new Runnable() {

        @Override
        public void run() {
            if (doubleTapPending) {
                doubleTapPending = false;

                if (closeListener != null) {
                    // A tap whose finger drifted 3px closes the view. One that drifted 6px does
                    // not.
                    if (maxMoveDistance < 5) {
                        closeListener.onClose();
                    }
                }
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger2.verbose("PinchImageView", "onTouchEvent action = " + (event.getAction() & MotionEvent.ACTION_MASK));
        // ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match whichever
        // finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
                tapPending = false;
                removeCallbacks(tapTimeoutTask);
                break;
            case MotionEvent.ACTION_DOWN: {
                touchMode = 1;
                lastX = event.getX();
                lastY = event.getY();

                downX = event.getX();
                downY = event.getY();

                if (zoomRect.isEmpty()) {
                    zoomRect.set(imageRect);
                }
                maxMoveDistance = 0;

                // handle tap event.
                tapPending = true;
                postDelayed(tapTimeoutTask, 250);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // Releasing after a pinch shrank the image below 1x snaps the drawing back to the
                // fitted rect.
                if (scale < 1F) {
                    zoomedIn = false;
                    zoomRect.set(imageRect);
                }
                if (touchMode == 1) {
                    touchMode = 0;
                }
                // Each axis is checked separately. For example, a touch-down at (200,300) and a
                // release at (260,380) differ by 60 and 80, so this counts as a tap.
                if ((int) Math.abs(event.getX() - downX) <= 100 && (int) Math.abs(event.getY() - downY) <= 100) {
                    tapPending = false;
                    removeCallbacks(tapTimeoutTask);
                    handleSingleTap();

                    // Only the tap path forwards the release to the superclass. Every other path
                    // falls through to return true.
                    return super.onTouchEvent(event);
                } else {
                    tapPending = false;
                    removeCallbacks(tapTimeoutTask);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = 2;
                // Spread between pointers 0 and 1. The ratio of later spreads to this one drives
                // the scale in ACTION_MOVE.
                initialPinchDistance = distance(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                pinchStartHeight = zoomRect.bottom - zoomRect.top;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 2) {
                    pinchDistance = distance(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));

                    int realWidth = imageRect.right - imageRect.left;
                    int realHeight = imageRect.bottom - imageRect.top;

                    // Ratio of the current spread to the spread at pointer-down, e.g. 300/200 =
                    // 1.5. It is applied to the height at pointer-down and expressed relative to
                    // the fitted height.
                    scale = pinchStartHeight * (pinchDistance / initialPinchDistance) / realHeight;
                    // Clamp with realHeight 1000: a scaled height of 800 or less snaps to 0.8x.
                    // Start height 1500 at ratio 1.5 gives 2250, which is 2000 or more, so it
                    // snaps to 2x.
                    scale = Math.max(0.8f, Math.min(2.0f, scale));
                    // Scales the fitted rect about the view centre. Fitted width 1000 at 1.1 gives
                    // 1100.
                    zoomRect.set((int) (viewWidth / 2 - (realWidth * scale / 2.0F)), (int) (this.viewHeight / 2 - (realHeight * scale / 2.0F)), (int) ((viewWidth / 2) + (realWidth * scale / 2.0F)), (int) ((this.viewHeight / 2) + (realHeight * scale / 2.0F)));

                    zoomedIn = true;
                    postInvalidate();
                } else if (touchMode == 1) {
                    // Panning only happens when the image is scaled above 1x. At 1x or below, the
                    // parent is allowed to take the drag.
                    if (scale > 1f) {
                        int dx = (int) (event.getX() - lastX);
                        lastX = event.getX();
                        int dy = (int) (event.getY() - lastY);
                        lastY = event.getY();
                        // The shift is applied only if the moved rect still overhangs both side
                        // edges and still spans the vertical centre line. For example, with
                        // viewWidth 1080 and a rect from -100 to 1180, dx 150 would give left 50,
                        // so the move is rejected and the parent may intercept.
                        if (zoomRect.left + dx < 0 && zoomRect.right + dx > viewWidth && zoomRect.top + dy < this.viewHeight / 2 && zoomRect.bottom + dy > this.viewHeight / 2) {
                            zoomRect.set(zoomRect.left + dx, zoomRect.top + dy, zoomRect.right + dx, zoomRect.bottom + dy);
                            zoomedIn = true;
                            postInvalidate();
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

                // Tracked on every move in any touch mode, because the close-on-tap check in
                // singleTapTask depends on it.
                int offsetX = (int) Math.abs(event.getX() - downX);
                int offsetY = (int) Math.abs(event.getY() - downY);
                float moveDistance = (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                if (moveDistance > maxMoveDistance) {
                    maxMoveDistance = moveDistance;
                }

                // Moving more than 100px on either axis cancels the pending tap timeout.
                if ((int) Math.abs(event.getX() - downX) <= 100 && (int) Math.abs(event.getY() - downY) <= 100) {

                } else {
                    tapPending = false;
                    removeCallbacks(tapTimeoutTask);
                }
                break;
        }

        // Consuming every event keeps the rest of the gesture, including pointer and move events,
        // coming to this view.
        return true;
    }

    /**
     * The first tap arms singleTapTask. A second tap before it fires toggles the zoom and cancels
     * the pending close.
     */
    private void handleSingleTap() {
        if (doubleTapPending) {
            toggleZoom();
            doubleTapPending = false;
            removeCallbacks(singleTapTask);
            return;
        }

        doubleTapPending = true;
        postDelayed(singleTapTask, doubleTapTimeout);
    }

    /**
     * Switches between the fitted rect and 2x centred on the view. For example, a fitted 1000x600
     * image in a 1080x1920 view becomes the rect (-460,360)-(1540,1560).
     */
    private void toggleZoom() {
        if (zoomedIn) {
            scale = 1.0f;
            zoomedIn = false;
            zoomRect.set(imageRect);
        } else {
            scale = 2.0f;
            zoomedIn = true;

            int realHeight = imageRect.bottom - imageRect.top;
            int realWidth = imageRect.right - imageRect.left;

            zoomRect.set((int) (viewWidth / 2 - (realWidth * scale / 2.0F)), (int) (this.viewHeight / 2 - (realHeight * scale / 2.0F)), (int) ((viewWidth / 2) + (realWidth * scale / 2.0F)), (int) ((this.viewHeight / 2) + (realHeight * scale / 2.0F)));
        }

        postInvalidate();
    }

    private float distance(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    public void setCloseWindowListener(CloseWindowListener closeListener) {
        this.closeListener = closeListener;
    }

}
