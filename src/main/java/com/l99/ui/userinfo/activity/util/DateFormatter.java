/*
 * Normalizes a year-month-day string so month and day have two digits: "2019-3-7" becomes
 * "2019-03-07". Input that does not split into exactly three dash pieces yields an empty string.
 */
package com.l99.ui.userinfo.activity.util;

import android.content.Context;

public class DateFormatter {
	private Context context;

	public DateFormatter(Context context) {
		this.context = context;
	}

	public int parseNumber(String value) {
		// Drops one leading zero before parsing; a bare "0" becomes the empty string, which
		// Integer.parseInt rejects with NumberFormatException.
		if (value.startsWith("0")) {
			return Integer.parseInt(value.substring(1));
		} else {
			return Integer.parseInt(value);
		}
	}

	public String formatDate(String date) {
		StringBuilder sb = new StringBuilder();
		String[] datePieces = date.split("-");
		if (datePieces != null && datePieces.length == 3) {
			sb.append(datePieces[0]);
			int month = parseNumber(datePieces[1]);
			int day = parseNumber(datePieces[2]);
			if (month > 0 && month < 10) {
				sb.append("-0" + month);
			} else {
				sb.append("-" + month);
			}
			if (day > 0 && day < 10) {
				sb.append("-0" + day);
			} else {
				sb.append("-" + day);
			}
		}
		return sb.toString();
	}

}
