/*
 * Switches the chat screen to the room_dark colours. The top bar, message list, bottom bar and
 * divider take the dark background, the bottom line takes the dark line colour, the top line is
 * shown and typed text turns gray. MqGroupChatActivity$20 sets the same seven views back to the
 * normal colours.
 */
package com.l99.im_mqtt.ui;

import com.l99.bed.R;

class MqGroupChatActivity$19 implements Runnable {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$19(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void run() {
        this.this$0.topBarLayout
                .setBackgroundResource(R.color.room_dark_bg);
        this.this$0.chatListview
                .setBackgroundResource(R.color.room_dark_bg);
        this.this$0.bottomLayout
                .setBackgroundResource(R.color.room_dark_bg);
        this.this$0.bottomLayoutLine
                .setBackgroundResource(R.color.room_dark_line);
        this.this$0.bottom_layout_divider_line
                .setBackgroundResource(R.color.room_dark_bg);
        this.this$0.topLayoutLine.setVisibility(0);
        this.this$0.messageEdit.setTextColor(
                this.this$0.res
                        .getColor(R.color.room_gray_font));
    }
}
