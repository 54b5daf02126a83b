/*
 * Keeps sending the hall login with the stored read id every 5 s on its worker thread until the
 * fragment reports a ready message list, so an unanswered login is retried.
 */
package com.l99.ui.index;

import android.os.SystemClock;

import com.l99.im_mqtt.MqImUserStore;
import com.calmeto.mqttsdk.core.MQTTAgent;

class HallLoginTask implements Runnable {
    final HallFragment fragment;

    HallLoginTask(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The first attempt is sent at once; the loop ends only when mqttConnected turns true.
        while (!fragment.mqttConnected) {
            MQTTAgent.getInstance().loginBigHall(MqImUserStore.getInstance().getBigHallReadId());
            SystemClock.sleep(5000L);
        }
    }
}
