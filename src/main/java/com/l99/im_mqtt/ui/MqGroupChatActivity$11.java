/*
 * Sets the same two labels as MqGroupChatActivity$10, but to the look-subject and leave-room
 * texts, so whichever of the two runs last decides what the labels say.
 */
package com.l99.im_mqtt.ui;

import com.l99.bed.R;

class MqGroupChatActivity$11 implements Runnable {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$11(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void run() {
        this.this$0.roomSubjectTxt.setText(
                this.this$0.getString(R.string.look_room_subject));
        this.this$0.dissolveOrLeftRoomTxt.setText(
                this.this$0.getString(R.string.leave_room));
    }
}
