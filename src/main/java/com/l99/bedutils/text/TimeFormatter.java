/*
 * Formats times for display. Second counts become mm:ss or hh:mm:ss clock strings. A parsed
 * timestamp becomes a day label plus time when recent, or uses a caller-given pattern otherwise.
 * formatShortDuration delegates to formatDuration above one hour; the other formatters compute
 * their digits directly. padTwoDigits adds a leading zero only for 0..9.
 */
package com.l99.bedutils.text;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter {

    public static String formatDuration(int duration_in_second) {
        String result = null;
        // Zero and negative durations both give 00:00.
        if (duration_in_second <= 0) {
            result = "00:00";
        } else {
            final int minute = duration_in_second / 60;
            if (minute >= 60) { //  1小时以上
                final int hour = minute / 60;
                //  最大不超过99小时
                if (hour > 99) {
                    result = "99:59:59";
                } else {
                    final int realMinute = minute % 60;
                    // Seconds left after whole hours and minutes: 3725 s gives hour 1, realMinute
                    // 2 and realSecond 5, printed as 01:02:05.
                    final int realSecond = duration_in_second - (hour * 3600) - (realMinute * 60);
                    result =
                            padTwoDigits(hour)
                                    + ":" + padTwoDigits(realMinute)
                                    + ":" + padTwoDigits(realSecond);
                }
            } else {
                // Under an hour, 125 s gives 02:05.
                final int realSecond = duration_in_second % 60;
                result = padTwoDigits(minute) + ":" + padTwoDigits(realSecond);
            }
        }
        return result;
    }

    public static String padTwoDigits(int input){
    	if(input >=0 && input<10)
    		return "0"+Integer.toString(input);
    	else
    		return input+"";
    }
    
	public static String formatRelativeDate(final String createdAt, String defaultFormat) {
        // Changes the default locale for the whole process, which affects every later call that
        // relies on the default.
        Locale.setDefault(Locale.US);
        // Parses in US English so weekday and month names match whatever the device language is.
        SimpleDateFormat f = new SimpleDateFormat("E MMM dd HH:mm:ss ZZZZ yyyy", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date createdDate = f.parse(createdAt);
            final long now = System.currentTimeMillis();
            final long delta = now - createdDate.getTime();
            // Only timestamps less than four days old, including future ones where delta is
            // negative, are checked for a day label.
            long fourDays = 86400000L * 4;
            if (delta < fourDays) {
            	Calendar sample = Calendar.getInstance();
            	sample.setTime(createdDate);
				// Day numbers come from the default calendar and time zone, so labels follow
				// calendar days rather than 24-hour spans: 23:59 yesterday viewed at 00:01 today
				// gives 1.
				int sday = sample.get(Calendar.DAY_OF_YEAR);
				sample.setTime(new Date(now));
				int tday = sample.get(Calendar.DAY_OF_YEAR);
				int ds;
				// Across a year boundary the count wraps using the length of the created year:
				// created on its last day (365, or 366 in a leap year) and viewed on day 1 gives 1.
				if(tday >= sday) {
					ds = tday-sday;
				}else {
					sample.setTime(createdDate);
					ds = Math.abs(sample.getActualMaximum(Calendar.DAY_OF_YEAR)-sday);
					ds += tday;
				}
				// Differences of 0, 1 and 2 days pick fixed labels followed by HH:mm; anything
				// else falls through to defaultFormat.
				switch (ds) {
				case 0:
					return "\u4eca\u5929"+" "+new SimpleDateFormat("HH:mm",Locale.US).format(createdDate);
				case 1:
					return "\u6628\u5929"+" "+new SimpleDateFormat("HH:mm",Locale.US).format(createdDate);
				case 2:
					return "\u524d\u5929"+" "+new SimpleDateFormat("HH:mm",Locale.US).format(createdDate);
				default:
					break;
				}
            }
            return new SimpleDateFormat(defaultFormat, Locale.US).format(createdDate);
        } catch (Exception ignored) {
        }
        // Unparsable input or an invalid defaultFormat returns an empty string.
        return "";
    }

    /**
     * 取秒数时间的分秒
     * @param seconds
     * @return 00:00
     */
    public static String formatMinutesSeconds(int seconds) {
		String str = null;
		if(seconds < 0) {
			str = "00:00";
		}else {
			int minutes = seconds/60;
			seconds = seconds % 60;
			// Each field is built from tens and units, so 125 gives 02:05. minutes/10 is not
			// limited to one digit, so 6000 s gives 100:00.
			str = minutes/10+""+minutes%10+":"+seconds/10+seconds%10;
		}
		return str;
	}
    
    public static String formatShortDuration(int duration_in_second) {
		String time = null;
		// Only values strictly above 3600 s use formatDuration; exactly 3600 stays here and gives
		// 60:00.
		if(duration_in_second > 60*60) {
			//大于60分钟的直接取formatDuration
			time = formatDuration(duration_in_second);
		}else{
			if(duration_in_second < 0)
				time = "00:00";
			else {
				int minutes = duration_in_second/60;
				duration_in_second = duration_in_second%60;
				time = minutes/10+""+minutes%10+":"+duration_in_second/10+duration_in_second%10;
			}
		}
		return time;
	}
    
}
