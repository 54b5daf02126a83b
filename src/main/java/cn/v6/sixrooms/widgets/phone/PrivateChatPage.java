/*
 * Chat message list identical to PublicChatPage; both constructors pass straight through to it.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 私聊页: 与公聊页相同的消息列表, 显示私聊消息。
 */
public class PrivateChatPage extends PublicChatPage {

	public PrivateChatPage(Context context) {
		super(context);
	}

	public PrivateChatPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
