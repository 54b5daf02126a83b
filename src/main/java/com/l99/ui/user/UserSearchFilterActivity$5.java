package com.l99.ui.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.nyx.data.dto.SearchFilter;

import java.util.List;

/**
 * One per spinner. options includes the title placeholder at index 0.
 */
class UserSearchFilterActivity$5 implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
        // The spinner reports its initial selection once after the adapter is set, and firstCall
        // skips logging for that call.
        if (!firstCall) {
            String s = ((SearchFilter.option)options.get(0)).names.zh_CN;
            String s1 = ((SearchFilter.option)options.get(i)).names.zh_CN;
            // A real choice is shown in gray and the placeholder in the condition color.
            if (i != 0 && (view instanceof TextView)) {
                TextView textview = (TextView)view;
                textview.setTextColor(activity.getResources().getColor(R.color.grouplist_text_gray));
            } else
            if (view instanceof TextView) {
                TextView textview1 = (TextView)view;
                textview1.setTextColor(activity.getResources().getColor(R.color.search_filter_condition_color));
            }
            // The event name is chosen by the placeholder text, which is the filter title. Titles
            // not listed here log nothing.
            if (s.equals("\u662F\u5355\u8EAB\u5417"))
                AppUtils.reportEventWithParam(s1, "filterP_status_choose");
            else
            if (s.equals("\u591A\u5927\u5C81\u6570"))
                AppUtils.reportEventWithParam(s1, "filterP_age_choose");
            else
            if (s.equals("\u706B\u4E0D\u706B\u8FA3"))
                AppUtils.reportEventWithParam(s1, "filterP_figure_choose");
            else
            if (s.equals("\u662F\u4E0D\u662F\u5904\u5973"))
                AppUtils.reportEventWithParam(s1, "filterP_constellation_choose");
        } else
        {
            firstCall = false;
        }
        // The placeholder is shown as empty text, including on the first call.
        if (i == 0 && (view instanceof TextView))
        {
            TextView textview2 = (TextView)view;
            textview2.setText("");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }

    final UserSearchFilterActivity activity;
    final List options;
    private boolean firstCall;

    UserSearchFilterActivity$5(UserSearchFilterActivity useractivity, List list) {
        activity = useractivity;
        options = list;
        firstCall = true;
    }
}
