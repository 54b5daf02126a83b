/*
 * Receives messages on its thread and routes them to subclass callbacks: what 0 carries a loaded
 * bitmap or a limited-URL flag, and what 1 carries download progress.
 */
package com.l99.imageloader;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public abstract class ImageLoadHandler extends Handler {

    protected abstract boolean onImageLoaded(String url, Bitmap drawable);

    protected abstract boolean onProgress(int progress);

    @Override
    public final void handleMessage(Message msg) {
        // 0: image loaded, 1: download progress
        if (msg.what == 0) {
            Bundle data = msg.getData();
            String url = data.getString("imageloader:extra_image_url");
            boolean limited = data.getBoolean("imageloader:extra_image_limit", false);
            if (limited) {
                onUrlLimited(url);
            } else {
                onImageLoaded(url, (Bitmap) msg.obj);
            }
        } else if (msg.what == 1) {
            // Scales arg1 over arg2 to the range 0 to 255, for example 50 of 200 gives 63.
            int progress = (int) (((double) msg.arg1 / msg.arg2) * 255);
            onProgress(progress);
        }
    }

    /**
     * By default, limited URLs are ignored; subclasses override this method to react to them.
     */
    protected boolean onUrlLimited(String url) {
        return false;
    }
}
