/*
 * Sorts chat messages by ChatMsg's own order, then by server message id, then by temporary id.
 */
package com.calmeto.mqttsdk.utils;

import com.calmeto.mqttsdk.dao.ChatMsg;

import java.util.Comparator;

/**
 * MQTT库
 *
 * 聊天消息排序：按发送时间从早到晚，时间相同的按服务器消息id，再按本地临时id
 */
public class ChatMsgComparator implements Comparator<ChatMsg> {

	@Override
	public int compare(ChatMsg lhs, ChatMsg rhs) {
		int result = lhs.compareTo(rhs);
		if (result != 0) {
			return result;
		}
		// Compares the ids with > rather than subtracting them, so large long ids cannot overflow
		// and flip the sign of the result.
		if (lhs.getMsgId() != rhs.getMsgId()) {
			return lhs.getMsgId() > rhs.getMsgId() ? 1 : -1;
		}
		return lhs.getTempId() > rhs.getTempId() ? 1 : (lhs.getTempId() < rhs.getTempId() ? -1 : 0);
	}
}
