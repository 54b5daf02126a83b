package com.l99.ui.user;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.l99.bedutils.AppUtils;
import com.l99.nyx.data.dto.SearchFilter;

/**
 * Makes a checkbox row single-choice: checking one unchecks the rest. Unchecking the checked box
 * leaves none, which applyFilters treats as no value.
 */
class UserSearchFilterActivity$6 implements android.widget.CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            // Only two filter titles log an event.
            if (filter.names.zh_CN.equals("\u6027\u522B"))
                AppUtils.reportEventWithParam(box.getText().toString(), "filterP_sex_choose");
            else
            if (filter.names.zh_CN.equals("\u6700\u540E\u767B\u5F55\u65F6\u95F4"))
                AppUtils.reportEventWithParam(box.getText().toString(), "filterP_time_choose");
            int i = layout.getChildCount();
            for (int j = 0; j < i; j++) {
                CheckBox checkbox = (CheckBox)layout.getChildAt(j);
                if (checkbox != box && checkbox.isChecked())
                    checkbox.setChecked(false);
            }

        }
    }

    final UserSearchFilterActivity activity;
    final SearchFilter filter;
    final CheckBox box;
    final LinearLayout layout;

    UserSearchFilterActivity$6(UserSearchFilterActivity useractivity, SearchFilter searchfilter, CheckBox checkbox, LinearLayout linearlayout) {
        activity = useractivity;
        filter = searchfilter;
        box = checkbox;
        layout = linearlayout;
    }
}
