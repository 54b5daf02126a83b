package com.l99.live.push.render;

import android.content.Context;

/**
 * Per-frame pass of the pusher's preview surface. Beauty and whitening are applied by the
 * streaming manager's own video filter, so the camera texture is streamed as it comes: drawFrame
 * hands back the texture it was given. The surface size is kept between onSurfaceChanged calls.
 */
public class CameraRenderer {
    private Context context;
    private int surfaceWidth;
    private int surfaceHeight;
    private boolean initialized;

    public void init(Context context) {
        this.context = context;
        this.initialized = true;
    }

    public void onSurfaceChanged(int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    /**
     * @return the texture id that is streamed for this frame
     */
    public int drawFrame(int texId, int width, int height) {
        if (!initialized) {
            return texId;
        }
        if (width != surfaceWidth || height != surfaceHeight) {
            onSurfaceChanged(width, height);
        }
        return texId;
    }

    public void release() {
        initialized = false;
        context = null;
    }
}
