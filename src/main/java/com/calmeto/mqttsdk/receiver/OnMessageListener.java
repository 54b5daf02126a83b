package com.calmeto.mqttsdk.receiver;

import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;

/**
 * Subscriber of the SDK bus (BusProvider): the bus calls each method on the main thread for the
 * event of its parameter type.
 */
public interface OnMessageListener {

	void onEventMainThread(EventMsgSend eventMsgSend);

	void onEventMainThread(EventCommand eventCommand);

	void onEventMainThread(EventConnect eventConnect);

	void onEventMainThread(EventConnectionLos eventConnectionLos);

	void onEventMainThread(EventMsgArrived eventMsgArrived);
}
