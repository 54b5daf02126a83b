/*
 * Applies the normal colours to the same seven views that MqGroupChatActivity$19 darkens. The top
 * bar gets the header colour, the list the main background and the bottom bar the expression
 * background; its lines get border and selected colours, the top line is hidden and input text is
 * black.
 */
package com.l99.im_mqtt.ui;

import com.l99.bed.R;

class MqGroupChatActivity$20 implements Runnable {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$20(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void run() {
        this.this$0.topBarLayout.setBackgroundResource(
                R.color.bg_header);
        this.this$0.chatListview.setBackgroundResource(
                R.color.main_bg_color);
        this.this$0.bottomLayout.setBackgroundResource(
                R.color.expression_background_color);
        this.this$0.bottomLayoutLine.setBackgroundResource(
                R.color.border_main_new);
        this.this$0.bottom_layout_divider_line.setBackgroundResource(
                R.color.bg_selected_main);
        this.this$0.topLayoutLine.setVisibility(8);
        this.this$0.messageEdit.setTextColor(
                this.this$0.res
                        .getColor(R.color.black));
    }
}
