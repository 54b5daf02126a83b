/*
 * Drives the pager's auto-scroll loop: each message whose what is 0 scrolls once and then
 * schedules the next message after the pager's interval.
 */
package com.l99.widget;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
	final AutoScrollViewPager pager;

	AutoScrollHandler(AutoScrollViewPager pager) {
		this.pager = pager;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			pager.scrollOnce();
			pager.sendScrollMessage(pager.interval);
			break;
		}
	};

}
