/*
 * Main-thread handler for MyPropActivity. Message 1 sets up the adapter and then the listeners;
 * other codes are ignored.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

class MyPropHandler extends Handler {
	final MyPropActivity activity;

	MyPropHandler(MyPropActivity myPropActivity) {
		this.activity = myPropActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// An activity that is already finishing is left alone, so its views are not set up.
			if (activity.isFinishing()) {
				break;
			}
			activity.initAdapter();
			activity.setListeners();
			break;
		}
	}
}
