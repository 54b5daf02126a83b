package com.l99.ui.user;

import android.app.Dialog;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.SearchFilter;

import java.util.HashMap;
import java.util.Iterator;

class UserSearchFilterActivity$8 implements PageStateHandler {
    Dialog dialog;
    final UserSearchFilterActivity activity;

    UserSearchFilterActivity$8(UserSearchFilterActivity useractivity) {
        activity = useractivity;
    }

    /**
     * vipOnlyFlags must be filled before buildFilterViews, which reads it to attach the member
     * check.
     */
    @Override
    public void prepare() {
        //获取vip字段
        if (activity.filters != null && activity.filters.size() > 0) {
            activity.vipOnlyFlags = new HashMap();
            SearchFilter searchfilter;
            for (Iterator iterator = activity.filters.iterator(); iterator.hasNext(); activity.vipOnlyFlags.put(searchfilter.key, searchfilter.vip_only))
                searchfilter = (SearchFilter)iterator.next();

        }
        activity.buildFilterViews();
    }

    /**
     * Returns true when there is no user or the user is not a member. It shows the member prompt,
     * created once and reused, and the caller consumes the touch.
     */
    @Override
    public boolean isReady() {
        NYXUser ur;
        ur = DoveboxApp.getInstance().getUser_2();
        if (ur == null || !ur.isVip())
        {
            if (dialog == null)
                dialog = DialogUtil.createDialog(activity, activity.getString(R.string.remind), "\u9AD8\u7EA7\u7B5B\u9009\u4EC5\u9650\u4F1A\u5458\u4F7F\u7528\uFF0C\u662F\u5426\u6210\u4E3A\u4F1A\u5458\uFF1F", -1, "\u786E\u5B9A", "\u5173\u95ED", new UserSearchFilterActivity$8$1(this), new UserSearchFilterActivity$8$2(this));
            dialog.show();
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Closes the screen with the slide-back animation.
     */
    @Override
    public void release() {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
}
