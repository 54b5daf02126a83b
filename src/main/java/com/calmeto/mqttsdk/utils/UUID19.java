/*
 * Makes a random 19-character base-36 identifier.
 */
package com.calmeto.mqttsdk.utils;

import java.util.UUID;

/**
 * MQTT库
 *
 * 19位的设备标识：随机UUID的128位按36进制写出后截取19个字符
 */
public class UUID19 {

	private UUID19() {
	}

	public static String uuid() {
		UUID uuid = UUID.randomUUID();
		// Masking drops the sign bit, so no '-' appears; each half is at most 13 base-36
		// characters, and the loop pads with '0' when both halves are short.
		String high = Long.toString(uuid.getMostSignificantBits() & Long.MAX_VALUE, 36);
		String low = Long.toString(uuid.getLeastSignificantBits() & Long.MAX_VALUE, 36);
		StringBuilder sb = new StringBuilder(high).append(low);
		while (sb.length() < 19) {
			sb.append('0');
		}
		return sb.substring(0, 19);
	}
}
