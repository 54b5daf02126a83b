/*
 * Provides an OnMessageListener whose five onEventMainThread handlers only log the name of the
 * event type they receive. They log through LogUtil.d, so they print nothing unless
 * MQTTConfig.DEBUG is true.
 */
package com.calmeto.mqttsdk.receiver;

import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.LogUtil;

/**
 * Works as a default listener, or as a parent class that overrides only the events of interest;
 * the event contents are never read.
 */
public class OnMessageSimpleImpl implements OnMessageListener{

	@Override
	public void onEventMainThread(EventMsgSend eventMsgSend) {
		LogUtil.d("onEvent:EventMsgSend");
	}

	@Override
	public void onEventMainThread(EventCommand eventCommand) {
		LogUtil.d("onEvent:EventCommand");
	}

	@Override
	public void onEventMainThread(EventConnect eventConnect) {
		LogUtil.d("onEvent:EventConnect");
	}

	@Override
	public void onEventMainThread(EventConnectionLos eventConnectionLos) {
		LogUtil.d("onEvent:EventConnectionLos");
	}

	@Override
	public void onEventMainThread(EventMsgArrived eventMsgArrived) {
		LogUtil.d("onEvent:EventMsgArrived");
	}

}
