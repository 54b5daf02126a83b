/*
 * Builds Smack message-type filters from this class's own MESSAGE_TYPE enum, whose five constant
 * names match the names of Smack's Message.Type values.
 */
package com.l99.im;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;

public class MessageTypeFilterManager {

	private static MessageTypeFilterManager message_instance = new MessageTypeFilterManager();

	/**
	 * 获取MessageTypeFilterManager单例
	 * 
	 * @return
	 */
	public static MessageTypeFilterManager getInstance() {
		return message_instance;
	}

	public enum MESSAGE_TYPE {
		normal, chat, groupchat, headline, error;

		/**
		 * Case-sensitive name lookup that falls back to normal on any failure, including a null
		 * name. For example, "chat" gives chat and "Chat" gives normal.
		 */
		public static MESSAGE_TYPE fromString(String name) {
			MESSAGE_TYPE m;
			try {
				m = MESSAGE_TYPE.valueOf(name);
			} catch (Exception e) {
				m = MESSAGE_TYPE.normal;
			}
			return m;
		}
	}

	/**
	 * 创建消息类型过滤器
	 * 
	 * @param type
	 * @return
	 */
	public MessageTypeFilter getMessageTypeFilter(MESSAGE_TYPE type) {
		// Types are matched by name, so each constant maps to the Smack type with the same name,
		// and a null type throws here. The final else also returns normal.
		if (type.toString().equals(Message.Type.chat.toString())) {
			return new MessageTypeFilter(Message.Type.chat);
		} else if (type.toString().equals(Message.Type.error.toString())) {
			return new MessageTypeFilter(Message.Type.error);
		} else if (type.toString().equals(Message.Type.groupchat.toString())) {
			return new MessageTypeFilter(Message.Type.groupchat);
		} else if (type.toString().equals(Message.Type.headline.toString())) {
			return new MessageTypeFilter(Message.Type.headline);
		} else if (type.toString().equals(Message.Type.normal.toString())) {
			return new MessageTypeFilter(Message.Type.normal);
		} else {
			return new MessageTypeFilter(Message.Type.normal);
		}
	}
}
