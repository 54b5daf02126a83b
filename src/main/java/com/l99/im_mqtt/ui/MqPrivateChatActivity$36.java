/*
 * Runnable that replaces the chat adapter's data with a captured message list and, only when its
 * flag is set, then moves the list to the last message.
 */
package com.l99.im_mqtt.ui;

import java.util.ArrayList;

class MqPrivateChatActivity$36 implements Runnable {
    final MqPrivateChatActivity activity;
    final ArrayList chatMsgExts;
    final boolean selectLast;

    MqPrivateChatActivity$36(MqPrivateChatActivity activity, ArrayList arraylist, boolean flag) {
        this.activity = activity;
        this.chatMsgExts = arraylist;
        this.selectLast = flag;
    }

    public void run() {
        this.activity.chatAdapter.update(this.chatMsgExts);
        // Selecting runs after the update, so the last item is taken from the refreshed list.
        if (this.selectLast) {
            this.activity.selectLastItem();
        }
    }
}
