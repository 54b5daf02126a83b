/*
 * Tells the user the room was destroyed. It builds a one-button dialog with that message and the
 * room id string, then passes the dialog to access$300 on the activity.
 */
package com.l99.im_mqtt.ui;

import android.app.Dialog;

import com.l99.bed.R;

class MqGroupChatActivity$15 implements Runnable {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$15(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void run() {
        String str= this.this$0.res.getString(R.string.room_be_destroyed);
        Dialog localMqDialogForGroupChat = MqDialogForGroupChat.createOneButtonDialog(this.this$0.activity,
                str, this.this$0.roomIdStr);
        MqGroupChatActivity.access$300(this.this$0, localMqDialogForGroupChat);
    }
}
