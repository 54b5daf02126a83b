/*
 * Opens the live on the left half of a LiveListAdapter row: the clicked view's tag holds that
 * live's User, whose account id goes to LivePlayHelper.requestPlayUrl.
 */
package com.l99.live;

import android.app.Activity;
import android.view.View;

import com.l99.dovebox.common.data.dao.User;

class LeftItemClickListener implements View.OnClickListener {
    final LiveListAdapter adapter;

    LeftItemClickListener(LiveListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        User user = (User) view.getTag();
        LivePlayHelper.requestPlayUrl((Activity) adapter.context, user.account_id);
    }
}
