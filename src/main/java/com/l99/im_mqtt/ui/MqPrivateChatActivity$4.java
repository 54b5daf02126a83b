/*
 * Touch listener that hides the activity's keyboard area on each touch and returns false, leaving
 * the event unconsumed so the view still handles it.
 */
package com.l99.im_mqtt.ui;

import android.view.MotionEvent;
import android.view.View;

class MqPrivateChatActivity$4 implements View.OnTouchListener {
    final MqPrivateChatActivity activity;

    MqPrivateChatActivity$4(MqPrivateChatActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.activity.hideKeyBoardLayout();
        return false;
    }
}
