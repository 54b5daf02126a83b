/*
 * Posted by AvatarBitmapCallback to make a decoration image the footer background of
 * defaultHolder. It uses setBackground from API 16 and setBackgroundDrawable below that, and acts
 * on whichever defaultHolder the adapter holds when it runs.
 */
package com.l99.ui.index.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;

class SetBackgroundRunnable implements Runnable {
    final Drawable drawable;
    final AvatarBitmapCallback owner;

    SetBackgroundRunnable(AvatarBitmapCallback owner, Drawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= 16) {
            owner.adapter.defaultHolder.footerLayout.setBackground(drawable);
        } else {
            if (Build.VERSION.SDK_INT >= 16) {
                owner.adapter.defaultHolder.footerLayout.setBackground(drawable);
            } else {
                owner.adapter.defaultHolder.footerLayout.setBackgroundDrawable(drawable);
            }
        }
    }
}
