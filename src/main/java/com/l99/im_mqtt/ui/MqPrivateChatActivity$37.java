/*
 * Runnable that refreshes the chat adapter with a message list and then moves the list view to a
 * given message index, shifted past any header rows.
 */
package com.l99.im_mqtt.ui;

import java.util.ArrayList;

class MqPrivateChatActivity$37 implements Runnable {
    final MqPrivateChatActivity activity;
    final ArrayList chatMsgExts;
    final int position;

    MqPrivateChatActivity$37(MqPrivateChatActivity activity, ArrayList arraylist, int i) {
        this.activity = activity;
        this.chatMsgExts = arraylist;
        this.position = i;
    }

    public void run() {
        this.activity.chatAdapter.update(this.chatMsgExts);
        int lastItem = this.activity.chatListview.getCount() - 1;
        int selectPos = 0 + this.activity.chatListview.getHeaderViewsCount();
        // Selection is skipped unless the list has at least two rows and the target row exists;
        // e.g. position 5 with 1 header selects row 6 only when getCount() is 7 or more.
        if (lastItem > 0 && lastItem >= this.position + selectPos) {
            this.activity.chatListview.setSelection(this.position + selectPos);
        }
    }
}
