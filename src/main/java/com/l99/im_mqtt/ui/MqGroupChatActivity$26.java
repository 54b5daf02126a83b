/*
 * Waits the given number of milliseconds, then asks the MQTT agent for the current room's group
 * info.
 */
package com.l99.im_mqtt.ui;

import com.calmeto.mqttsdk.core.MQTTAgent;

class MqGroupChatActivity$26 implements Runnable {
    final/* synthetic */MqGroupChatActivity this$0;
    final/* synthetic */long val$delayMillionSeconds;

    MqGroupChatActivity$26(MqGroupChatActivity paramMqGroupChatActivity,
            long paramLong) {
        this.this$0 = paramMqGroupChatActivity;
        this.val$delayMillionSeconds = paramLong;
    }

    @Override
    public void run() {
        try {
            // The sleep blocks whatever thread runs this. If it is interrupted, the query is
            // skipped and only the stack trace is printed.
            Thread.sleep(this.val$delayMillionSeconds);
            MQTTAgent.getInstance().querySingleGroupInfo(MqGroupChatActivity.roomIdInt);
        } catch (InterruptedException localInterruptedException) {
            localInterruptedException.printStackTrace();
        }
    }
}
