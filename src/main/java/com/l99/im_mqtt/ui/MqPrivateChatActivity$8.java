/*
 * Editor-action listener that turns a keyboard action into a tap on the send button, so sending
 * goes through the button's own click handling.
 */
package com.l99.im_mqtt.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class MqPrivateChatActivity$8 implements TextView.OnEditorActionListener {
    final MqPrivateChatActivity activity;

    MqPrivateChatActivity$8(MqPrivateChatActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int action, KeyEvent keyEvent) {
        boolean handled = false;
        // Only action id 0 is consumed; other ids return false and keep their default handling.
        if (action == 0) {
            this.activity.sendBtn.performClick();
            handled = true;
        }
        return handled;
    }
}
