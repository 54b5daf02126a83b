package com.l99.ui.user;

import android.view.View;

import com.l99.bedutils.AppUtils;

class UserSearchFilterActivity$1 implements View.OnClickListener {
    final UserSearchFilterActivity activity;

    UserSearchFilterActivity$1(UserSearchFilterActivity useractivity) {
        activity = useractivity;
    }

    /**
     * Choices are applied and broadcast before the screen closes.
     */
    @Override
    public void onClick(View view) {
        AppUtils.reportEvent("filterP_confirm_click");
        activity.applyFilters();
        activity.finish();
    }
}
