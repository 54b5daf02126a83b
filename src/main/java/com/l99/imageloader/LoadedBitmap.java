/*
 * Immutable result of one image load: the bitmap, a cached flag, and the ImageLoaderUtil that
 * produced it.
 */
package com.l99.imageloader;

import android.graphics.Bitmap;

class LoadedBitmap {
    public final Bitmap bitmap;
    public final boolean cached;
    final ImageLoaderUtil source;
    public LoadedBitmap(ImageLoaderUtil source, Bitmap bitmap, boolean cached) {
        this.source = source;
        this.bitmap = bitmap;
        this.cached = cached;
    }

}
