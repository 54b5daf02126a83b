package com.l99.ui.index;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records drag distances on the banner pager.
 */
class HallFragment$7 implements View.OnTouchListener {
    final HallFragment host;

    HallFragment$7(HallFragment hallfragment) {
        host = hallfragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Action 0 is ACTION_DOWN, which resets the start point; action 2 is ACTION_MOVE, which
        // stores the absolute distances.
        switch (motionevent.getAction()) {
            default:
                break;
            case 2:
                float f = motionevent.getX();
                float f1 = motionevent.getY();
                host.moveX = Math.abs(f - host.downX);
                host.moveY = Math.abs(f1 - host.downY);
                if (host.moveX > host.moveY) {
                }
                break;
            case 0:
                host.moveX = host.moveY = 0.0F;
                host.downX = motionevent.getX();
                host.downY = motionevent.getY();
                break;
        }
        // Returns false so the pager still receives and handles every event.
        return false;
    }
}
