/*
 * Lazily created shared instance that decodes percent-encoded text as UTF-8 and also turns '+'
 * into a space, so "a%20b+c" becomes "a b c".
 */
package com.l99.bedutils.text;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlDecoder {

	private static UrlDecoder instance = null;

	public static UrlDecoder getInstance() {

		if (instance == null) {
			instance = new UrlDecoder();
		}
		return instance;
	}

	public String decode(String text) {

		String result = "";
		try {
			result = URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
}
