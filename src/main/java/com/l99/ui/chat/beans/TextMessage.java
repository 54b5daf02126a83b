package com.l99.ui.chat.beans;

/**
 * 以 JSON 发送的特殊文字消息。messageType：0 礼物，1 抛媚眼，2 求福利，3 求礼物；
 * JSON 中没有该字段时为 -1（按普通文字显示）。
 */
public class TextMessage {
	private int messageType = -1;

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
}
