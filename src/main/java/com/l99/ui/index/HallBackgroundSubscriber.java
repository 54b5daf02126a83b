/*
 * Receives the decoded hall background from the Fresco pipeline, wraps a copy in a drawable built
 * with the host activity's resources, and posts it to the fragment's handler so the view change
 * happens on that handler's thread. Failures are ignored and the current background stays.
 */
package com.l99.ui.index;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class HallBackgroundSubscriber extends com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber {
    final HallFragment fragment;

    HallBackgroundSubscriber(HallFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        if (bitmap != null) {
            // The pipeline's bitmap is only guaranteed valid during this callback, so a copy is
            // kept; a null config falls back to ARGB_8888.
            Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
            if (copy == null) {
                return;
            }
            BitmapDrawable bitmapdrawable = new BitmapDrawable(fragment.hostActivity.getResources(), copy);
            // The subscription uses the caller-thread executor, so this may run off the main
            // thread; posting moves the view update onto the handler.
            fragment.handler.post(new HallBackgroundSetter(this, bitmapdrawable));
        }
    }

    @Override
    protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> datasource) {
    }
}
