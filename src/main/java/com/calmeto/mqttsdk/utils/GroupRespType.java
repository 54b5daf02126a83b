/*
 * Integer codes for chat room system notices, plus a test of whether a code is one of them.
 */
package com.calmeto.mqttsdk.utils;

/**
 * MQTT库
 *
 * 聊天室系统通知的类型：14解散，15有人加入，16有人退出，17有人被踢出，20改名，21扩容，22改主题，24改昵称
 */
public class GroupRespType {

	public static final int GROUP_DESTROY = 14;
	public static final int GROUP_SOMEONE_JOIN = 15;
	public static final int GROUP_SOMEONE_LEFT = 16;
	public static final int GROUP_SOMEONE_BE_KICK = 17;
	public static final int GROUP_UPDATE_NAME = 20;
	public static final int GROUP_CAPACITY_EXPAND = 21;
	public static final int GROUP_UPDATE_SUBJECT = 22;
	public static final int GROUP_CHANGE_NICK_NAME = 24;

	private GroupRespType() {
	}

	/**
	 * Returns true only for the eight listed codes. Gaps inside the range are false too: 21 gives
	 * true, while 19, 23 and anything outside 14–24 give false.
	 */
	public static boolean isBelongGroupRespType(int type) {
		switch (type) {
		case GROUP_DESTROY:
		case GROUP_SOMEONE_JOIN:
		case GROUP_SOMEONE_LEFT:
		case GROUP_SOMEONE_BE_KICK:
		case GROUP_UPDATE_NAME:
		case GROUP_CAPACITY_EXPAND:
		case GROUP_UPDATE_SUBJECT:
		case GROUP_CHANGE_NICK_NAME:
			return true;
		default:
			return false;
		}
	}
}
