/*
 * Date-picker change listener that clamps the selection to an upper limit of year, month and day.
 */
package com.l99.dovebox.common.dialog;

import android.widget.DatePicker;

/**
 * The month limit uses the DatePicker's zero-based months.
 */
final class DateChangedLimiter implements DatePicker.OnDateChangedListener {
    final int maxYear;
    final int maxMonth;
    final int maxDay;

    DateChangedLimiter(int year, int month, int day) {
        maxYear = year;
        maxMonth = month;
        maxDay = day;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // 不允许选择晚于上限的日期
        if (year > maxYear) {
            view.updateDate(maxYear, maxMonth, maxDay);
        }
        // These checks read the year as received, not the value just reset above, so each call
        // corrects one level of the date.
        if (year == maxYear) {
            if (monthOfYear > maxMonth) {
                view.updateDate(year, maxMonth, maxDay);
            }
            if (monthOfYear == maxMonth) {
                if (dayOfMonth > maxDay) {
                    view.updateDate(year, monthOfYear, maxDay);
                }
            }
        }
    }
}
