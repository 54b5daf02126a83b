package com.l99.ui.index;

import android.os.SystemClock;

import com.l99.im_mqtt.MqImUserStore;
import com.calmeto.mqttsdk.core.MQTTAgent;

/**
 * Logs into the big hall on a background task.
 */
class HallFragment$1 implements Runnable {
    final HallFragment host;

    HallFragment$1(HallFragment hallfragment) {
        host = hallfragment;
    }

    @Override
    public void run() {
        // Retries every 5 seconds until a ready MessageList sets mqttConnected.
        while (!host.mqttConnected) {
            MQTTAgent.getInstance().loginBigHall(MqImUserStore.getInstance().getBigHallReadId());
            SystemClock.sleep(5000L);
        }
    }
}
