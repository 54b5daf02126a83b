/*
 * Callback that PushTextMessageManager invokes with the text of a gift push.
 */
package com.l99.im.bed.notification.message;

public abstract interface IPushPresentCallback {
	/** 接收到礼物 */
	public void onReceivedPresent(String content);

}
