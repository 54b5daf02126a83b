package com.l99.ui.index;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Receives the decoded hall background image.
 */
class HallFragment$5 extends com.facebook.imagepipeline.f.b_2 {
    final HallFragment host;

    HallFragment$5(HallFragment hallfragment) {
        super();
        host = hallfragment;
    }

    @Override
    protected void a(Bitmap bitmap) {
        if (bitmap != null) {
            BitmapDrawable bitmapdrawable = new BitmapDrawable(host.hostActivity.getResources(), bitmap);
            // The view change is posted through the fragment's handler instead of being made here.
            host.handler.post(new HallFragment$5$1(this, bitmapdrawable));
        }
    }

    /**
     * A failed load leaves the existing background in place.
     */
    @Override
    protected void f(com.facebook.c.d_2<com.facebook.common.h.a_2<com.facebook.imagepipeline.h.c_2>> datasource) {
    }
}
