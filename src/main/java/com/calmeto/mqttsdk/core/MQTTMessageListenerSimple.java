/*
 * Gives an empty body to every MQTTMessageListener callback, so a listener can extend it and
 * override only the events it needs. Every other event is silently ignored.
 */
package com.calmeto.mqttsdk.core;

import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;

public class MQTTMessageListenerSimple implements MQTTMessageListener {

    @Override
    public void onMsgSend(EventMsgSend msg) {

    }

    @Override
    public void onCommandSend(EventCommand command) {

    }

    @Override
    public void onConnect(EventConnect msg) {

    }

    @Override
    public void onDisconnect(EventConnectionLos msg) {

    }

    @Override
    public void onMsgArrived(EventMsgArrived msg) {

    }

}
