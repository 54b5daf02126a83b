/*
 * Receives the message edit widget's requests to mention a user and queues the text append on the
 * activity's UI thread.
 */
package com.l99.im_mqtt.ui;

import com.l99.im_mqtt.widgetui.MessageEditListener;

class GroupChatAtSomeoneListener implements MessageEditListener {
    final MqGroupChatActivity chatActivity;

    GroupChatAtSomeoneListener(MqGroupChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void addAtSomeOneStr(String userName) {
        // Requests arriving while the box is not shown are dropped.
        if (this.chatActivity.messageEdit.isShown())
            this.chatActivity.activity
                    .runOnUiThread(new AtSomeoneAppendRunnable(
                            this, userName));
    }
}
