/*
 * Looks up the user-facing text for a server return code. Each table is a static map filled once
 * when its nested class loads.
 */
package com.calmeto.mqttsdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * MQTT库
 *
 * 服务器返回码对应的错误提示。没有对应提示的返回码取到null。
 */
public class ErrorMsgHandler {

	private ErrorMsgHandler() {
	}

	/**
	 * 进入聊天室（订阅房间）失败时的返回码
	 */
	public static class SubscribeRoomMsg {
		/**
		 * Keys are Byte, so a lookup must pass a byte: srm.get(1) boxes to Integer and returns
		 * null, while srm.get((byte) 1) finds the entry.
		 */
		public static final Map<Byte, String> srm = new HashMap<Byte, String>();

		static {
			srm.put((byte) 1, "聊天室不存在");
			srm.put((byte) 2, "聊天室人数已满");
			srm.put((byte) 3, "没有权限进入该聊天室");
			srm.put((byte) 4, "进入聊天室失败，请稍后再试");
			// (byte) 0x80 is -128, so a signed response byte of 0x80 matches this entry.
			srm.put((byte) 0x80, "进入聊天室失败，请稍后再试");
		}
	}

	/**
	 * 聊天室状态（ChatRoomInfo的roomStatus），0为正常
	 */
	public static class ChatRoomMsgSendStatus {
		public static final Map<Integer, String> crmss = new HashMap<Integer, String>();

		static {
			crmss.put(1, "聊天室已关闭");
			crmss.put(2, "聊天室人数已满");
			crmss.put(3, "你已被禁言");
			crmss.put(4, "聊天室维护中");
		}
	}
}
