/*
 * Callback that PushTextMessageManager invokes with a system broadcast's text.
 */
package com.l99.im.bed.notification.message;

public abstract interface IPushPublicCallback {
	
	/**系统通告信息*/
	public void onSystemBroadcastMessage(String content);

}
