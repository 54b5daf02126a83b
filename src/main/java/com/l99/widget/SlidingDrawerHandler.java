/*
 * Calls doAnimation on the drawer for each message whose what is 1000, and ignores every other
 * message.
 */
package com.l99.widget;

import android.os.Handler;
import android.os.Message;

class SlidingDrawerHandler extends Handler {

	final SlidingDrawer drawer;

	SlidingDrawerHandler(SlidingDrawer drawer) {
		this.drawer = drawer;
	}

	@Override
	public void handleMessage(Message m) {
		switch (m.what) {
		case 1000:
			drawer.doAnimation();
			break;
		}
	}
}
