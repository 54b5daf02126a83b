/*
 * Builds a message id from Smack's next packet id, a hyphen, and the current millisecond time in
 * hex with its first six digits dropped.
 */
package com.l99.im.utils;

import org.jivesoftware.smack.packet.Packet;

public class MessageUtil {
	/** 
	 * 得到一个唯一消息id.
	 */
	public static String getUniqueMessageId(){
		String timeStr = Long.toHexString(System.currentTimeMillis()).substring(6);
		return Packet.nextID() + "-" + timeStr;
	}
}
