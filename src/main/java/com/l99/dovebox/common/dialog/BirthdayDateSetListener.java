/*
 * Date-picker callback for a birthday field that rejects any date less than sixteen years before
 * now. Otherwise it writes the date into a shared buffer, shows it formatted in a TextView and
 * notifies a ClickListener.
 */
package com.l99.dovebox.common.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.cache.CommonUtil;
import com.l99.interfaces.ClickListener;
import com.l99.ui.userinfo.activity.util.DateFormatter;
import com.l99.widget.CustomToast;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final StringBuffer  buffer;
    final TextView      textView;
    final Context       context;
    final ClickListener listener;

    BirthdayDateSetListener(StringBuffer dateBuffer, TextView textview, Context hostContext, ClickListener clickListener) {
        buffer = dateBuffer;
        textView = textview;
        context = hostContext;
        listener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        AppUtils.reportEvent("myPageInfoP_changeBirthday_click");
        // DatePicker months are zero-based, hence the plus one. For example, a date picked fifteen
        // years ago gives a year-plus-sixteen moment one year ahead, so result is positive and
        // only the toast shows.
        long millis = CommonUtil.toMillis(year + 16, monthOfYear + 1, dayOfMonth);
        long result = millis - System.currentTimeMillis();
        if (result > 0) {
            CustomToast.showMessage(R.string.nianling_xianzhi);
        } else {
            // The buffer belongs to the caller, so it is cleared before rebuilding; afterwards it
            // holds only the latest pick, unpadded, such as year-3-7.
            buffer.setLength(0);
            buffer.append(year).append("-").append(monthOfYear + 1).append("-")
                    .append(dayOfMonth);
            textView.setText(new DateFormatter(context)
                    .formatDate(buffer.toString()));
            // The listener is told only after an accepted date has been stored and displayed; a
            // rejected date never reaches it.
            listener.onClick();
        }
    }
}
