package com.l99.ui.index;

import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Puts the decoded background image on the banner area; posted to the fragment's handler.
 */
class HallBackgroundSetter implements Runnable {
    final HallBackgroundSubscriber subscriber;
    final Drawable drawable;

    HallBackgroundSetter(HallBackgroundSubscriber subscriber, Drawable drawable) {
        this.subscriber = subscriber;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // setBackground exists from API 16; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            subscriber.fragment.mRlViewpager.setBackground(drawable);
        } else {
            subscriber.fragment.mRlViewpager.setBackgroundDrawable(drawable);
        }
    }
}
