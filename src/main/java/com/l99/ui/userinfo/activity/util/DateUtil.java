package com.l99.ui.userinfo.activity.util;

import android.content.Context;

/**
 * Date text of the birthday picker.
 */
public class DateUtil {

    private final Context context;

    public DateUtil(Context context) {
        this.context = context;
    }

    /**
     * Pads the month and day of a "year-month-day" text to two digits: "1995-3-7" gives
     * "1995-03-07". A text without three parts is returned as it is.
     */
    public String addZero(String date) {
        if (date == null) {
            return null;
        }
        String[] parts = date.split("-");
        if (parts.length != 3) {
            return date;
        }
        StringBuilder sb = new StringBuilder(parts[0]);
        for (int i = 1; i < 3; i++) {
            sb.append('-');
            if (parts[i].length() == 1) {
                sb.append('0');
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}
