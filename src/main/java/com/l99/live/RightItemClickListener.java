/*
 * Opens the live on the right half of a LiveListAdapter row, using the User tag set during binding
 * and the adapter's context, which must be an Activity for the cast.
 */
package com.l99.live;

import android.app.Activity;
import android.view.View;

import com.l99.dovebox.common.data.dao.User;

class RightItemClickListener implements View.OnClickListener {
    final LiveListAdapter adapter;

    RightItemClickListener(LiveListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        User user = (User) v.getTag();
        LivePlayHelper.requestPlayUrl((Activity) adapter.context, user.account_id);
    }
}
