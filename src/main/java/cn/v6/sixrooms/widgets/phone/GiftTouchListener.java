/*
 * Highlights the recharge arrow and text while a finger is down and clears the highlight when it
 * lifts.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.MotionEvent;
import android.view.View;

class GiftTouchListener implements View.OnTouchListener {
    final GiftPage page;

    GiftTouchListener(GiftPage giftPage) {
        this.page = giftPage;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                page.rechargeArrow.setSelected(true);
                page.rechargeText.setSelected(true);
                break;
            case MotionEvent.ACTION_UP:
                page.rechargeArrow.setSelected(false);
                page.rechargeText.setSelected(false);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own handling, such as its
        // click listener, still runs.
        return false;
    }
}
