/*
 * Shows the message text carried by a remove-member response in the activity's top notification.
 * The response is captured when the runnable is created and read only when it runs.
 */
package com.l99.im_mqtt.ui;

import com.calmeto.mqttsdk.entity.RemoveMemberResp;

class MqGroupChatActivity$16 implements Runnable {
    final/* synthetic */MqGroupChatActivity this$0;
    final/* synthetic */RemoveMemberResp val$removeMemberResp;

    MqGroupChatActivity$16(MqGroupChatActivity paramMqGroupChatActivity,
            RemoveMemberResp paramRemoveMemberResp) {
        this.this$0 = paramMqGroupChatActivity;
        this.val$removeMemberResp = paramRemoveMemberResp;
    }

    @Override
    public void run() {
        this.this$0.showTopNotification(
                this.val$removeMemberResp.getMsg());
    }
}
