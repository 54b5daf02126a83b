/*
 * Splits "name=value" at the first '=' into two strings that default to empty.
 */
package cn.v6.sixrooms.socket;

import java.io.Serializable;

public class NameValuePair implements Serializable {
	String name = "";
	
	String value = "";

	public NameValuePair(String nameValuePair) {
		parse(nameValuePair);
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void parse(String nameValuePair) {
		int p = nameValuePair.indexOf('=');

		// p > 0 requires a non-empty name: "=x" or a string without '=' leaves both empty, and
		// "a=" gives name a with an empty value.
		if (p > 0) {
			name = nameValuePair.substring(0, p);
			if (nameValuePair.length() > p + 1) {
				value = nameValuePair.substring(p + 1);
			}
		}
	}
}
