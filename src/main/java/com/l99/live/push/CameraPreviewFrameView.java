/*
 * Turns touches on the GL preview surface into single-tap and pinch-zoom callbacks for a
 * CameraPreviewListener. Each event reaches the tap detector first and goes to the scale detector
 * only if that detector did not consume it.
 */
package com.l99.live.push;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class CameraPreviewFrameView extends GLSurfaceView {

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    CameraPreviewListener listener;

    public CameraPreviewFrameView(Context context) {
        super(context);
        initDetectors(context);
    }

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDetectors(context);
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (listener != null) {
                listener.onSingleTap(e);
            }
            // Returning false keeps the tap unconsumed, so onTouchEvent still passes the event to
            // the scale detector.
            return false;
        }
    };

    private ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        // Accumulates across pinches because it lives in the listener instance, and it starts at
        // the 1.0 upper bound.
        private float zoomLevel = 1.0f;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            zoomLevel *= detector.getScaleFactor();
            // Clamps to 0.01–1.0: 1.0 × 1.2 = 1.2 becomes 1.0, and 0.5 × 0.5 gives 0.25.
            zoomLevel = Math.max(0.01f, Math.min(zoomLevel, 1.0f));
            return listener != null && listener.onZoomChanged(zoomLevel);
        }
    };

    public void setListener(CameraPreviewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result is false whenever the gesture detector consumed the event.
        if (!gestureDetector.onTouchEvent(event)) {
            return scaleDetector.onTouchEvent(event);
        }
        return false;
    }

    private void initDetectors(Context context) {
        Log.i("CameraPreviewFrameView", "initialize");
        // Field initialisers run before constructor bodies, so both listener fields are already
        // set here.
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetector(context, gestureListener);
    }
}
