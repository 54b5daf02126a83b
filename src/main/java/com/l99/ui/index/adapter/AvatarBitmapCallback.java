/*
 * Fresco subscriber for a BACK avatar decoration. When a decoded bitmap arrives, it copies it into
 * a new immutable bitmap and wraps that in a drawable. It then posts a SetBackgroundRunnable to
 * the adapter's handler, so the footer background is set on that handler's thread.
 */
package com.l99.ui.index.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

class AvatarBitmapCallback extends BaseBitmapDataSubscriber {
    final BroadcastAdapter adapter;

    AvatarBitmapCallback(BroadcastAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Failures are ignored, so the footer keeps whatever background it already had.
     */
    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        if (bitmap != null) {
            // A bitmap whose config is null falls back to ARGB_8888, so copy always gets a
            // concrete format.
            Bitmap overly = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
            BitmapDrawable drawable = new BitmapDrawable(adapter.context.getResources(), overly);
            adapter.handler.post(new SetBackgroundRunnable(this, drawable));
        }
    }
}
