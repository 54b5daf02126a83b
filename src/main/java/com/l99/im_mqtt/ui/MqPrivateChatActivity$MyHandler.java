/*
 * Handler that holds the chat activity only through a weak reference, so queued messages don't
 * keep a closed activity alive. Message code 2 calls checkDbAndShowHistory with the time from
 * getTopMsgTime.
 */
package com.l99.im_mqtt.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MqPrivateChatActivity$MyHandler extends Handler {
    private WeakReference<MqPrivateChatActivity> activityWeakReference;

    public MqPrivateChatActivity$MyHandler(MqPrivateChatActivity mqPrivateChatActivity) {
        this.activityWeakReference = new WeakReference<>(mqPrivateChatActivity);
    }

    public void handleMessage(Message msg) {
        MqPrivateChatActivity mqPrivateChatActivity = this.activityWeakReference.get();
        // The activity may already be collected; the message is then dropped.
        if (mqPrivateChatActivity != null) {
            switch (msg.what) {
                case 2:
                    mqPrivateChatActivity.checkDbAndShowHistory(mqPrivateChatActivity.getTopMsgTime());
                    break;
                default:
                    break;
            }
        }
    }
}
