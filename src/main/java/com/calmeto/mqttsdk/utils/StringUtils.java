package com.calmeto.mqttsdk.utils;

/**
 * MQTT库
 *
 * 字符串工具
 */
public class StringUtils {

	private StringUtils() {
	}

	/**
	 * True for null or "" (a string of blanks is not empty).
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
