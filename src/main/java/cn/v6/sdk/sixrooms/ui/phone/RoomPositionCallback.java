/*
 * Stores the five range values reported by the gift-range callback in number1 to number5, which
 * handler case 26 resets to -1 before reloading.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.GiftRangeCallback;

class RoomPositionCallback implements GiftRangeCallback {

	final RoomActivity activity;

	RoomPositionCallback(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRangeChanged(int rangeValue1, int rangeValue2,
			int rangeValue3, int rangeValue4, int rangeValue5) {
		activity.number1 = rangeValue1;
		activity.number2 = rangeValue2;
		activity.number3 = rangeValue3;
		activity.number4 = rangeValue4;
		activity.number5 = rangeValue5;
	}
}
