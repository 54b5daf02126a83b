/*
 * Sets the room subject and leave labels to the modify-subject and dissolve-room texts;
 * MqGroupChatActivity$11 writes its own pair of texts into the same two views.
 */
package com.l99.im_mqtt.ui;

import com.l99.bed.R;

class MqGroupChatActivity$10 implements Runnable {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$10(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void run() {
        this.this$0.roomSubjectTxt.setText(
                this.this$0.getString(R.string.modify_room_subject));
        this.this$0.dissolveOrLeftRoomTxt.setText(
                this.this$0.getString(R.string.dissolve_room));
    }
}
