// Stand-in for the Pili streaming SDK (com.pili.pldroid.streaming.FrameCapturedCallback), which no registry serves.
package com.pili.pldroid.streaming;

import android.graphics.Bitmap;

public interface FrameCapturedCallback {
    void onFrameCaptured(Bitmap bitmap);
}
