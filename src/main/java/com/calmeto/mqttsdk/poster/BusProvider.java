package com.calmeto.mqttsdk.poster;

import de.greenrobot.event.EventBus;

/**
 * The SDK's own event bus, apart from the app's default one. Connection changes of the service
 * binding are posted here; an OnMessageListener registered on it gets them in onEventMainThread.
 */
public final class BusProvider {

	private static final EventBus BUS = new EventBus();

	private BusProvider() {
	}

	public static EventBus getInstance() {
		return BUS;
	}
}
