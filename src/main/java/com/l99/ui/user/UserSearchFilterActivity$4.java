package com.l99.ui.user;

import android.view.MotionEvent;
import android.view.View;

import com.l99.bedutils.AppUtils;
import com.l99.nyx.data.dto.SearchFilter;

import java.util.List;

class UserSearchFilterActivity$4 implements android.view.View.OnTouchListener {
    final UserSearchFilterActivity activity;
    final List options;

    UserSearchFilterActivity$4(UserSearchFilterActivity useractivity, List list) {
        activity = useractivity;
        options = list;
    }

    /**
     * Action 0 is ACTION_DOWN and logs the filter title. Non-members get true, which consumes the
     * touch so the spinner never opens; members get false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == 0)
            AppUtils.reportEventWithParam(((SearchFilter.option)options.get(0)).names.zh_CN, "filterP_vipChoice_click");
        return activity.callback.isReady();
    }

}
