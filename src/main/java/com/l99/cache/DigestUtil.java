/*
 * Hashes a string's default-charset bytes with MD5 and writes each digest byte as its unsigned
 * decimal value, with no separators or padding. For example, bytes 0x0A and 0xFF become "10255",
 * so the output length varies.
 */
package com.l99.cache;

import java.security.MessageDigest;

public class DigestUtil {

	public static String toHexString(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			sb.append(toUnsignedString(bytes[i]));
		}
		return sb.toString();
	}

	private static String toUnsignedString(byte b) {
		int i = b;
		if (i < 0)
			i = i + 256;
		return String.valueOf(i);
	}

	/**
	 * MD5计算
	 */
	public static String md5Digest(String str) {
		// Any exception leaves value null, and null is returned.
		String value = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(str.getBytes());
			value = toHexString(bytes);
		} catch (Exception e) {

		}
		return value;
	}
}
