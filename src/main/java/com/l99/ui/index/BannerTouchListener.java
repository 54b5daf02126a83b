/*
 * Tracks how far a touch on the banner has moved from where it went down, keeping the start point
 * and distances in fields of the HallFragment.
 */
package com.l99.ui.index;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    final HallFragment fragment;

    BannerTouchListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // ACTION_DOWN resets the start point; ACTION_MOVE stores the absolute distances.
        switch (motionevent.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_MOVE:
                float x = motionevent.getX();
                float y = motionevent.getY();
                // Absolute values make both distances independent of direction, so they can be
                // compared.
                fragment.moveX = Math.abs(x - fragment.downX);
                fragment.moveY = Math.abs(y - fragment.downY);
                if (fragment.moveX > fragment.moveY) {
                }
                break;
            case MotionEvent.ACTION_DOWN:
                fragment.moveX = fragment.moveY = 0.0F;
                fragment.downX = motionevent.getX();
                fragment.downY = motionevent.getY();
                break;
        }
        // Returning false never consumes the touch, so the banner's own handling still receives
        // every event.
        return false;
    }
}
