/*
 * Callback that PushTextMessageManager invokes with a sticker push's text.
 */
package com.l99.im.bed.notification.message;

public abstract interface IPushStickerCallback {
	public void onStickerToLine(String content);

}
