/*
 * Static helpers for streams, file copying, bitmap shrinking, screen metrics and short Chinese
 * time labels. Each time formatter first rewrites its input with the shared fullDateFormat into
 * "yyyy-MM-dd HH:mm:ss", then slices fixed positions from that string: 0 to 10 for the date and 11
 * to 16 for "HH:mm". daysSince measures whole days from that date's midnight to now, and that
 * count chooses between wording for today, yesterday, a weekday or a plain date. copyFile and
 * compressBitmap release their streams through closeQuietly.
 */
package com.l99.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.l99.StringIds;
import com.l99.bedutils.AppUtils;
import com.l99.ui.personal.WebViewInfoActivity;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class CommonUtil {

    protected static SimpleDateFormat shortDateFormat;
    static {
        shortDateFormat = new SimpleDateFormat("MM/dd HH:mm");
    }

    /**
     * Every formatter below relies on this layout's fixed character positions.
     */
    protected static SimpleDateFormat fullDateFormat;
    static {
        fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    protected static SimpleDateFormat chineseDateFormat;
    static {
        chineseDateFormat = new SimpleDateFormat("MM月dd日HH时");
    }

    /**
     * The deprecated Date constructor takes years since 1900 and zero-based months. So (2024, 3,
     * 5) becomes Date(124, 2, 5), which is local midnight on 5 March 2024.
     */
    public static long toMillis(int year, int month, int day) {
        return new Date(year - 1900, month - 1, day).getTime();
    }

    public static String readStream(InputStream is) {
        return readStream(is, "UTF-8");
    }

    /**
     * readLine strips line breaks, so lines are joined with no separator. On error the exception
     * is printed and the text read so far is returned. The input stream is closed in the finally
     * block.
     */
    public static String readStream(InputStream is, String charsetName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is, charsetName),
                    8192);
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is closed here, and exceptions
     * are printed and swallowed, so the caller cannot tell a partial copy from a full one.
     */
    public static void copyStream(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[1024];

            for (int len = in.read(buffer, 0, 1024); -1 != len; len = in.read(
                    buffer, 0, 1024)) {
                out.write(buffer, 0, len);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the url in the in-app web page and reports the page name as an event.
     */
    public static void goToWeb(Context context, String url, String pageName) {
        // A null context or url returns before the event is reported.
        if (context == null || url == null) {
            return;
        }
        AppUtils.reportEvent(pageName);
        Intent intent = new Intent(context, WebViewInfoActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Formats a date string accepted by {@link Date#Date(String)} as in
     * {@link #formatRelativeTime(String)}.
     */
    public static String formatTimestamp(String timestamp) {
        if (timestamp != null) {
            // Rewrites the input into the canonical layout so formatRelativeTime can slice it. A
            // null input passes through and produces "".
            timestamp = fullDateFormat.format(new Date(timestamp));
        }
        return formatRelativeTime(timestamp);
    }

    /**
     * Formats a "yyyy-MM-dd HH:mm:ss" timestamp relative to today, e.g. "昨天上午11:23".
     */
    public static String formatRelativeTime(String timeStr) {
        if (null == timeStr || timeStr.equals("")) {
            return "";
        }
        // 确定是今天、或周几、或直接显示日期
        // 确定是凌晨、上午、下午、晚上

        StringBuilder sb = new StringBuilder();
        // Only the date part is used to measure days, so a time earlier today still counts as diff
        // 0.
        String dateStr = timeStr.substring(0, 10);

        String[] split = dateStr.split("-");
        long diff = daysSince(new Date(Integer.parseInt(split[0]) - 1900,
                Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2])));

        // Under 1 day shows no date prefix, under 2 days shows "昨天", and 2 to 7 days shows the
        // weekday name. Beyond 7 days the full "yyyy-MM-dd" stays and no time is appended.
        // daysSince returns an absolute value, so future dates fall into the same buckets.
        if (diff < 1) {
            dateStr = "";
        } else if (diff >= 1 && diff < 2) {
            dateStr = "昨天";
        } else if (diff <= 7) {
            dateStr = weekdayName(dateStr);
        }

        sb.append(dateStr);

        // The time of day is added only for today and yesterday.
        if (dateStr.equals("") || dateStr.equals("昨天")) {
            String time = timeStr.substring(11, 16);
            String[] tSplit = time.split(":");
            int hour = Integer.parseInt(tSplit[0]);
            // Hour 12 still counts as 上午 and stays 12. From 13 onward the hour is shown 12-hour
            // style: 15:05 becomes 下午3:05 and 20:30 becomes 晚上8:30.
            if (hour < 7) {
                // “凌晨” 0:00~6:59
                sb.append("凌晨" + time);
            } else if (hour <= 12) {
                // “上午” 7:00~12:59
                sb.append("上午" + time);
            } else if (hour < 18) {
                // “下午” 13:00~17:59
                sb.append("下午" + (hour - 12) + ":" + tSplit[1]);
            } else {
                sb.append("晚上" + (hour - 12) + ":" + tSplit[1]);
            }
        }

        return sb.toString();
    }

    /**
     * Integer division truncates toward zero, so only whole days count. Example: a date whose
     * midnight was 30 hours ago gives 1. Math.abs makes past and future dates alike.
     */
    public static long daysSince(Date date) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(date);

        Calendar endCalendar = Calendar.getInstance();

        long startMillis = startCalendar.getTimeInMillis();
        long endMillis = endCalendar.getTimeInMillis();
        long diff = endMillis - startMillis;
        long daysDiff = diff / (1000 * 60 * 60 * 24);

        return Math.abs(daysDiff);
    }

    /**
     * Returns the weekday name of a "yyyy-MM-dd" date, e.g. "星期六".
     */
    public static String weekdayName(String dateStr) {
        // If parsing fails, the calendar keeps the current time, so today's weekday name is
        // returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String name = null;

        // DAY_OF_WEEK is always one of the seven cases, so name is set for any calendar.
        int weekday = cal.get(Calendar.DAY_OF_WEEK);
        switch (weekday) {
        case Calendar.MONDAY:
            name = "星期一";
            break;
        case Calendar.TUESDAY:
            name = "星期二";
            break;
        case Calendar.WEDNESDAY:
            name = "星期三";
            break;
        case Calendar.THURSDAY:
            name = "星期四";
            break;
        case Calendar.FRIDAY:
            name = "星期五";
            break;
        case Calendar.SATURDAY:
            name = "星期六";
            break;
        case Calendar.SUNDAY:
            name = "星期天";
            break;
        }

        return name;
    }

    /**
     * 格式化时间例如 "今天 11:23"、"昨天 11:23" 或 "04-15"
     */
    public static String formatShortTime(String timeStr) {
        StringBuilder sb = new StringBuilder();
        String str = "";
        try {
            // Any parse or slicing failure is caught below and yields "".
            str = fullDateFormat.format(new Date(timeStr));
            String dateStr = str.substring(0, 10);// yyyy-MM-dd格式
            String[] split = dateStr.split("-");
            Date date = new Date(Integer.parseInt(split[0]) - 1900,
                    Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
            // 相差天数
            long diff = daysSince(date);
            if (diff < 1) {
                // The slice from 11 to the last ':' (index 16) gives "HH:mm" and drops the
                // seconds.
                sb.append("今天 ").append(str.substring(11, str.lastIndexOf(":")));
                str = sb.toString();
            } else if (diff >= 1 && diff < 2) {
                sb.append("昨天 ").append(str.substring(11, str.lastIndexOf(":")));
                str = sb.toString();
            } else {
                // 显示日期 如04-15
                str = dateStr.substring(dateStr.lastIndexOf("-") - 2,
                        dateStr.lastIndexOf("-") + 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    public static String randomJpgName() {
        return UUID.randomUUID().toString() + ".jpg";
    }

    /**
     * 显示时间来源 例如 "刚刚" "5分钟前" "6小时前" "11-09"
     */
    public static String timeAgo(Context context, String timeStr) {
        String downloadDateStr = "";
        try {
            if (context == null) {
                return downloadDateStr;
            }
            downloadDateStr = fullDateFormat.format(new Date(timeStr));// 时间格式yyyy-MM-dd HH:mm:ss
            Date downloaded = new Date(timeStr);
            Date endDate = new Date();
            String dateStr = downloadDateStr.substring(0, 10);// yyyy-MM-dd格式
            // Elapsed time is counted in seconds. A negative value (a future time) or under one
            // minute shows the just-now text. 1 to 59 minutes show the minute count, and 1 to 23
            // hours show the hour count. Example: 150 minutes gives diffHour 2 and the hour-based
            // label. Anything older shows "MM-dd".
            int diff = (int) ((endDate.getTime() - downloaded.getTime()) / 1000);
            int diffMin = diff / 60;
            int diffHour = diff / 3600;
            if (diff < 0 || diffMin == 0) {
                downloadDateStr = context.getString(StringIds.just_now);
            } else if (diffMin < 60 && diffMin > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(diffMin).append(context.getString(StringIds.minute_before));
                downloadDateStr = sb.toString();
            } else if (diffHour < 24 && diffHour > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(diffHour).append(context.getString(StringIds.hour_before));
                downloadDateStr = sb.toString();
            } else {
                // 显示日期 如04-15
                downloadDateStr = dateStr.substring(
                        dateStr.lastIndexOf("-") - 2,
                        dateStr.lastIndexOf("-") + 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            downloadDateStr = "";
        }
        return downloadDateStr;
    }

    /**
     * 显示时间例如 "11:23" 或 "11-29 11:23"
     */
    public static String formatDateTime(String timeStr) {
        String str = "";
        try {
            str = fullDateFormat.format(new Date(timeStr));
            String dateStr = str.substring(0, 10);// yyyy-MM-dd格式
            String[] split = dateStr.split("-");
            Date date = new Date(Integer.parseInt(split[0]) - 1900,
                    Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
            // 相差天数
            long diff = daysSince(date);
            StringBuilder sb = new StringBuilder();
            // Today shows "HH:mm". Otherwise the start is 7 - 2 = 5 and the end is 7 + 9 = 16 in
            // "yyyy-MM-dd HH:mm:ss", which gives "MM-dd HH:mm".
            if (diff < 1) {
                sb.append(str.substring(11, str.lastIndexOf(":")));
            } else {
                sb.append(str.substring(dateStr.lastIndexOf("-") - 2,
                        str.lastIndexOf("-") + 9));
            }
            str = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    /**
     * 获得屏幕大小 宽、高分别放在第1,2个
     */
    public static int[] screenSize(Context context) {
        int[] size = new int[2];
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;
        return size;
    }

    /**
     * 压缩图片到指定路径下，边长为200
     */
    public static String compressBitmap(String path, String dstPath) {
        int maxSideLength = 200;
        BufferedOutputStream bos = null;
        BitmapFactory.Options option = new BitmapFactory.Options();
        // The first decode reads only the image's width and height and builds no bitmap.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, option);
        // Downsampling uses the smaller of the two integer ratios, and only when both sides exceed
        // 200. Example: 1000x600 gives ratios 5 and 3, so inSampleSize is 3. Smaller images decode
        // at full size.
        if (option.outWidth > maxSideLength && option.outHeight > maxSideLength) {
            int wSample = option.outWidth / maxSideLength;
            int hSample = option.outHeight / maxSideLength;
            option.inSampleSize = Math.min(wSample, hSample);
        }
        option.inJustDecodeBounds = false;
        Bitmap source = null;
        try {
            source = BitmapFactory.decodeFile(path, option);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 将source保存到dstPath下，并返回该路径
        StringBuilder stringBuilder = new StringBuilder();
        // The timestamp and "temp.jpg" are appended directly to dstPath, so dstPath must end with
        // a path separator to land inside a directory.
        stringBuilder.append(dstPath);
        stringBuilder.append(System.currentTimeMillis());
        stringBuilder.append("temp.jpg");
        File pathFile = new File(stringBuilder.toString());
        if (pathFile.exists()) {
            pathFile.delete();
        }
        String newPath = stringBuilder.toString();
        try {
            bos = new BufferedOutputStream(new FileOutputStream(pathFile));
            // Written in PNG format at quality 100. If decoding failed, source is null, the
            // resulting exception lands in the Exception branch, and "" is returned.
            source.compress(Bitmap.CompressFormat.PNG, 100, bos);

        } catch (OutOfMemoryError e) {
            Logger2.error(CommonUtil.class.getSimpleName(), e.toString());
        } catch (Exception e) {
            Logger2.error(CommonUtil.class.getSimpleName(), e.toString());
            newPath = "";
        } finally {
            // A failure while flushing or closing returns "" from inside finally, which overrides
            // newPath.
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    closeQuietly(bos);
                    return "";
                }
            }
        }
        return newPath;
    }

    public static void copyFile(String source, String target) throws IOException {

        File src = new File(source);

        // A missing, non-file or unreadable source makes the method return without copying or
        // throwing.
        if (src.exists() && src.isFile() && src.canRead()) {

            File desc = new File(target);

            if (!desc.getParentFile().exists()) {
                desc.getParentFile().mkdirs();
            }

            if (desc.exists()) {
                desc.delete();
            }
            FileChannel fcin = null;
            FileChannel fcout = null;
            FileOutputStream outstream = null;
            FileInputStream instream = null;
            try {
                instream = new FileInputStream(src);
                outstream = new FileOutputStream(desc);
                fcin = instream.getChannel();
                fcout = outstream.getChannel();
                long size = fcin.size();

                long position = 0;

                // copy in chunks of at most 30 MB
                while (position < size) {
                    // Each call moves at most 30 MB, and position advances by the count actually
                    // transferred, since transferFrom may move fewer bytes. A 70 MB file takes 30,
                    // 30 and then 10 MB.
                    long len = fcout.transferFrom(fcin, position, (size
                            - position > 3 * 10 * 1024 * 1024) ? 3 * 10 * 1024
                            * 1024 : size - position);

                    position += len;
                }

            } finally {

                // Channels and streams are closed before the length check so the target's size is
                // final.
                closeQuietly(fcout);

                closeStream(outstream);
                closeQuietly(fcin);
                closeQuietly(instream);
            }
            // A size mismatch surfaces a short copy as an IOException. After a full copy the
            // source's modification time is copied to the target.
            if (src.length() != desc.length()) {
                throw new IOException("Failed to copy full contents from '"
                        + src + "' to '" + desc + "'");
            }
            desc.setLastModified(src.lastModified());

        }
    }

    private static void closeStream(OutputStream outstream) {

        closeQuietly(outstream);

    }

    /**
     * Null is ignored and any IOException from close is swallowed.
     */
    public static void closeQuietly(Closeable fcin) {
        if (null != fcin) {
            try {
                fcin.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

}
