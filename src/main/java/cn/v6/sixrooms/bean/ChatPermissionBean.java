/*
 * Message subclass holding one int chat type, which is 0 until set.
 */
package cn.v6.sixrooms.bean;

/**
 * 公聊权限变化(114): chatType 0 不禁言, 1 管理员可发言, 2 限制新用户。
 */
public class ChatPermissionBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private int chatType;

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

}
