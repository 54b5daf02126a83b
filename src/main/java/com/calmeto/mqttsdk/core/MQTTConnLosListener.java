/*
 * Adapter over MQTTMessageListener whose four overridden callbacks besides onDisconnect are empty.
 * A subclass therefore only has to handle connection loss, which is redeclared abstract to force
 * that override.
 */
package com.calmeto.mqttsdk.core;

import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;

public abstract class MQTTConnLosListener implements MQTTMessageListener {

	@Override
	public void onMsgSend(EventMsgSend msg) {
	}

	@Override
	public void onCommandSend(EventCommand msg) {
	}

	@Override
	public void onConnect(EventConnect msg) {
	}

	@Override
	public void onMsgArrived(EventMsgArrived msg) {
	}

	@Override
	public abstract void onDisconnect(EventConnectionLos msg);
}
