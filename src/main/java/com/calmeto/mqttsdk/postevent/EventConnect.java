package com.calmeto.mqttsdk.postevent;

import com.calmeto.mqttsdk.core.MQTTEvent;

/**
 * Connection state change. The status follows MQTTEvent: STATUS_START while connecting,
 * STATUS_SUCCESS once connected, STATUS_FAIL when the connect failed or was a repeat; the service
 * binding adds STATUS_CONNECT_SUCCESS and STATUS_DISCONNECTED.
 */
public class EventConnect extends MQTTEvent {

    /**
     * The service is bound and the connect request was handed to it.
     */
    public static final int STATUS_CONNECT_SUCCESS = STATUS_SUCCESS;
    /**
     * The service binding was lost.
     */
    public static final int STATUS_DISCONNECTED = STATUS_FAIL;

    public EventConnect(int topic) {
        super(topic);
    }

    public EventConnect(int topic, int status) {
        super(topic, status);
    }

    public boolean isConnected() {
        return isSuccess();
    }
}
