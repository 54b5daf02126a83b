// Stand-in for the Pili streaming SDK (com.pili.pldroid.streaming.SurfaceTextureCallback), which no registry serves.
package com.pili.pldroid.streaming;

public interface SurfaceTextureCallback {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();

    int onDrawFrame(int texId, int width, int height, float[] transformMatrix);
}
