package com.calmeto.mqttsdk.core;

/**
 * Main type of a chat message (MessageInfoMsg.mainType) and of a message batch: 1 private chat,
 * 2 group chat, 4 chat room, 5 team chat.
 */
public enum MQTTChatType {

	PrivateMsg(1), GroupChat(2), ChatRoom(4), TeamChat(5);

	int value;

	MQTTChatType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * An unknown value maps to null.
	 */
	public static MQTTChatType valueOfValue(int value) {
		for (MQTTChatType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
