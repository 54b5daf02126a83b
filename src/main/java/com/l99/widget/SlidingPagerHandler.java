/*
 * Calls doAnimation on the pager for each message whose what is 1000, and ignores every other
 * message.
 */
package com.l99.widget;

import android.os.Handler;
import android.os.Message;

class SlidingPagerHandler extends Handler {

	final SlidingPager pager;

	SlidingPagerHandler(SlidingPager pager) {
		this.pager = pager;
	}

	@Override
	public void handleMessage(Message m) {
		switch (m.what) {
		case 1000:
			pager.doAnimation();
			break;
		}
	}

}
