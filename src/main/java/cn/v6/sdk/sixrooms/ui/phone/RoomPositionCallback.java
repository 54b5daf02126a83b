package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.GiftRangeCallback;

class RoomPositionCallback implements GiftRangeCallback {

	final RoomActivity activity;

	RoomPositionCallback(RoomActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the five values as given. RoomHandler message 26 resets all five to -1 before
	 * reloading.
	 */
	@Override
	public void onRangeChanged(int rangeValue1, int rangeValue2,
			int rangeValue3, int rangeValue4, int rangeValue5) {
		activity.rangeValue1 = rangeValue1;
		activity.rangeValue2 = rangeValue2;
		activity.rangeValue3 = rangeValue3;
		activity.rangeValue4 = rangeValue4;
		activity.rangeValue5 = rangeValue5;
	}
}
