/*
 * Formats the current time, or a timestamp, as hour and minute in the default time zone. It
 * formats the full date and then cuts out the part after the date.
 */
package cn.v6.sixrooms.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	/**
	 * 获取当前时间
	 * 
	 * @return 时分，如14:02
	 */
	public static String getCurrentTime() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// With a four-digit year, characters 11 to 15 of this pattern's output are HH:mm.
		String date = sdf.format(d);
		// 截取时分
		return date.substring(11, 16);
	}

	/**
	 * 时间戳转化为时分
	 *
	 */
	public static String formatTimestamp(String timestamp) {
		// Expects milliseconds since the epoch. Non-numeric text throws NumberFormatException.
		long lt = Long.parseLong(timestamp);
		Date date = new Date(lt);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String paymentTime = format.format(date);
		// 截取时分
		return paymentTime.substring(11);
	}
}
