/*
 * Cancel action of the dissolve-or-leave dialog. It clears the static bIsBroadcastExit flag and
 * closes the dialog without sending any group request or leaving the screen.
 */
package com.l99.im_mqtt.ui;

import android.view.View;

class MqGroupChatActivity$18 implements View.OnClickListener {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$18(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void onClick(View paramView) {
        MqGroupChatActivity.bIsBroadcastExit = false;
        this.this$0.dissolveOrLeftRoomDialog.dismiss();
    }
}
