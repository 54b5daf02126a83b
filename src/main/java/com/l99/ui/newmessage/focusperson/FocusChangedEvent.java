/*
 * Event object posted on the EventBus when the followed-people list changes after an unfollow.
 */
package com.l99.ui.newmessage.focusperson;

/***
 * 关注于取消关注事件通知
 *
 */
public class FocusChangedEvent {

	private boolean refresh;

	/**
	 * Both posts in this code pass true.
	 */
	public FocusChangedEvent(boolean refresh) {
		this.refresh = refresh;
	}

	public boolean getRefresh() {
		return refresh;
	}
}
