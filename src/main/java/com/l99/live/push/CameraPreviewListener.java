package com.l99.live.push;

import android.view.MotionEvent;

/**
 * Receives pinch zoom clamped to 0.01–1.0, and single taps.
 */
public interface CameraPreviewListener {
    boolean onZoomChanged(float zoom);
    boolean onSingleTap(MotionEvent e);
}
