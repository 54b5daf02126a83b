package com.calmeto.mqttsdk.postevent;

import com.calmeto.mqttsdk.core.MQTTEvent;

/**
 * The broker connection dropped; the service reconnects by itself while the network is up.
 */
public class EventConnectionLos extends MQTTEvent {

    public EventConnectionLos(int topic) {
        super(topic, STATUS_FAIL);
    }
}
