/*
 * Produces lowercase hex MD5 digests, used by CacheDir for cache file names, and cuts a file
 * extension out of a URL.
 */
package com.l99.cache;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	private final static String[] HEX_DIGITS = { "0", "1", "2", "3", "4",

	"5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	private final static byte[] keyA = "KEY_A_PLACEHOLDER".getBytes();
	private final static byte[] keyB = "KEY_B_PLACEHOLDER".getBytes();

	/**
	 * MD5加密
	 */
	public static final String md5(String origin) {
		String resultString = null;
		// A null or empty input skips hashing and returns null. It also returns null if MD5 is
		// unavailable.
		if (!TextUtils.isEmpty(origin)) {
			MessageDigest md = null;
			try {
				md = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return resultString;
			}
			// Hashes the string's bytes in the platform default charset.
			md.update(origin.getBytes());
			resultString = toHex(md.digest());
		}
		return resultString;
	}

	private static String toHex(byte[] bytes) {

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {

			sb.append(byteToHex(bytes[i]));

		}

		return sb.toString();

	}

	private static String byteToHex(byte input) {
		int i = input;
		if (i < 0)
			i = i + 256;
		// Splits the unsigned value into high and low nibbles. For example, 0xAB is 171, and 171 /
		// 16 = 10 and 171 % 16 = 11 give "ab".
		return HEX_DIGITS[i / 16] + HEX_DIGITS[i % 16];
	}

	/**
	 * Returns the text from the last '.', including the dot, up to a '?' that follows it, or to
	 * the end. Examples: "a/b.jpg?x=1" gives ".jpg", and "a?b.c" gives ".c". A URL with no '.'
	 * makes i equal -1 and substring throws.
	 */
	public static String extractExtension(String url) {

		int i = url.lastIndexOf(".");

		int j = url.lastIndexOf("?");

		// Cut off a query string that follows the extension
		if (-1 == j || j <= i)

		{

			j = url.length();

		}

		return url.substring(i, j);

	}
}
