// Stand-in for the Pili streaming SDK (com.pili.pldroid.streaming.StreamingPreviewCallback), which no registry
// serves.
package com.pili.pldroid.streaming;

import android.hardware.Camera;

public interface StreamingPreviewCallback {
    boolean onPreviewFrame(byte[] data, int width, int height);

    void onPreviewFrame(byte[] data, Camera camera);
}
