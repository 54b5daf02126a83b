/*
 * Converts between strings, Dates and Calendars using a default "yyyy-MM-dd HH:mm:ss" pattern, and
 * formats times, durations and byte sizes for display. Null or empty input returns null, and parse
 * failures are printed and also return null. The three static formatters are shared, so they are
 * used only inside synchronized methods; every other method builds its own SimpleDateFormat per
 * call.
 */
package com.l99.im_mqtt.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat dateFormatYMD = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat dateFormatMDHM = new SimpleDateFormat("MM-dd HH:mm");
    private static SimpleDateFormat dateFormatHM = new SimpleDateFormat("HH:mm");

    public static Date str2Date(String date) {
        return str2Date(date, null);
    }

    public static Date str2Date(String date, String format) {
        // Null or empty text returns null before any parsing; a null or empty pattern falls back
        // to FORMAT.
        if (date == null || date.length() == 0) {
            return null;
        }
        if (format == null || format.length() == 0) {
            format = FORMAT;
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            return dateFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Calendar str2Calendar(String date) {
        return str2Calendar(date, null);
    }

    public static Calendar str2Calendar(String date, String format) {
        Date date1 = str2Date(date, format);
        if (date1 == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        return calendar;
    }

    public static String date2Str(Calendar calendar) {
        return date2Str(calendar, null);
    }

    public static String date2Str(Calendar calendar, String format) {
        return calendar == null ? null : date2Str(calendar.getTime(), format);
    }

    public static String date2Str(Date date) {
        return date2Str(date, null);
    }

    public static String date2Str(Date date, String format) {
        if (date == null) {
            return null;
        }
        if (format == null || format.length() == 0) {
            format = FORMAT;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String getCurDateStr() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Fields are joined without zero padding, so month 3, day 7 at 9:05:02 gives
        // "Y-3-7-9:5:2".
        return "" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH) + "-" + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
    }

    public static String getCurDateStr(String format) {
        Calendar date = Calendar.getInstance();
        return date2Str(date, format);
    }


    /**
     * 动态获取  今天， 昨天，日期
     */
    public static synchronized String getMillon(long mil) {

        // A label is chosen only for positive times. A time on today's date gets "今天" plus
        // hour:minute. If adding 24 hours lands on today's date, it is yesterday and gets "昨天".
        // Anything else, including zero or negative input, is shown as month-day hour:minute with
        // no year.
        if (mil > 0) {
            if (dateFormatYMD.format(mil).equals(dateFormatYMD.format(new Date(System.currentTimeMillis())))) {
                return "今天  " + dateFormatHM.format(mil);
            } else if (dateFormatYMD.format(mil + 3600 * 24 * 1000).equals(dateFormatYMD.format(new Date(System.currentTimeMillis())))) {
                return "昨天  " + dateFormatHM.format(mil);
            }
        }
        return dateFormatMDHM.format(mil);
    }

    public static synchronized String getDay(long mil) {
        return dateFormatYMD.format(mil);
    }

    /**
     * This formatter is local to each call, so this method needs no synchronization.
     */
    public static String getSMillon(long mil) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
        return format.format(mil);
    }


    /**
     * @return 1 分钟之内 true
     */
    public static boolean isCloseEnough(long time1, long time2) {
        long diff = time1 - time2;
        if (diff < 0) {
            diff = -diff;
        }
        // The gap is compared by absolute value, so argument order does not matter; exactly 60000
        // ms counts as not close.
        return diff < 60 * 1000;
    }


    public static String toTime(int time) {
        // Milliseconds are truncated to whole seconds first. For example, 3725000 ms gives 62
        // minutes, which becomes "01:02:05"; 65000 ms stays under an hour and gives "01:05".
        time /= 1000;
        int minute = time / 60;
        int hour;
        if (minute >= 60) {
            hour = minute / 60;
            minute %= 60;
            return String.format("%02d:%02d:%02d", hour, minute, time % 60);
        }
        int second = time % 60;
        return String.format("%02d:%02d", minute, second);
    }

    public static String getDataSize(long size) {
        // The "###.00" pattern always shows two decimals, so 1536 bytes gives "1.50KB". Sizes of
        // 1024 GB or more return "error", and negative sizes fall into the bytes branch.
        DecimalFormat decimalFormat = new DecimalFormat("###.00");
        if (size < 1024) { // bytes
            return size + "bytes";
        } else if (size < 1024 * 1024) {// kb
            float kbsize = size / 1024f;
            return decimalFormat.format(kbsize) + "KB";
        } else if (size < 1024 * 1024 * 1024) {//mb
            float mbsize = size / 1024f / 1024f;
            return decimalFormat.format(mbsize) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {//GB
            float gbsize = size / 1024f / 1024f / 1024f;
            return decimalFormat.format(gbsize) + "GB";
        } else {
            return "error";
        }
    }


    public static Date getLastContactDate(long timeMillis){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting and then reparsing at second precision drops the milliseconds, so
        // 12:00:00.750 comes back as 12:00:00.000.
        String dateStr = sdf.format(timeMillis);
        Date date =null;

        try {
            date = sdf.parse(dateStr);

        }catch (ParseException e){
            e.printStackTrace();
        }
        return date;

    }
}
