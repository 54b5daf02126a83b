/*
 * Runnable holding an unread message total taken at construction; when run, it hands that total
 * with the activity's unReadMessageNum to setViewUnreadNum.
 */
package com.l99.im_mqtt.ui;

class MqPrivateChatActivity$7 implements Runnable {
    final MqPrivateChatActivity activity;
    final long unreadMsgsCount;

    MqPrivateChatActivity$7(MqPrivateChatActivity activity, long j) {
        this.activity = activity;
        this.unreadMsgsCount = j;
    }

    public void run() {
        this.activity.setViewUnreadNum(this.activity.unReadMessageNum, this.unreadMsgsCount);
    }
}
