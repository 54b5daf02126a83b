package com.l99.ui.index;

import android.graphics.drawable.Drawable;

class HallFragment$5$1 implements Runnable {
    final HallFragment$5 outer;
    final Drawable drawable;

    HallFragment$5$1(HallFragment$5 hallfragment$5, Drawable drawable) {
        this.outer = hallfragment$5;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // setBackground exists from API 16; older versions need setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            outer.host.mRlViewpager.setBackground(drawable);
        } else {
            outer.host.mRlViewpager.setBackgroundDrawable(drawable);
        }
    }
}
