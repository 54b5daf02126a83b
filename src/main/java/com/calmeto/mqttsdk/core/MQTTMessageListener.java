package com.calmeto.mqttsdk.core;

import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;

/**
 * Receives the SDK events on the main thread once registered with MQTTAgent.registerMsgListener.
 * MQTTAgent hands each event to onMessageReceived, which calls the callback of its kind.
 */
public interface MQTTMessageListener {

	void onMsgSend(EventMsgSend msg);

	void onCommandSend(EventCommand command);

	void onConnect(EventConnect msg);

	void onDisconnect(EventConnectionLos msg);

	void onMsgArrived(EventMsgArrived msg);

	/**
	 * Returns true to keep the event from the listeners registered before this one; by default
	 * every listener gets every event.
	 */
	default boolean onMessageReceived(MQTTEvent event) {
		if (event instanceof EventMsgSend) {
			onMsgSend((EventMsgSend) event);
		} else if (event instanceof EventCommand) {
			onCommandSend((EventCommand) event);
		} else if (event instanceof EventConnect) {
			onConnect((EventConnect) event);
		} else if (event instanceof EventConnectionLos) {
			onDisconnect((EventConnectionLos) event);
		} else if (event instanceof EventMsgArrived) {
			onMsgArrived((EventMsgArrived) event);
		}
		return false;
	}
}
