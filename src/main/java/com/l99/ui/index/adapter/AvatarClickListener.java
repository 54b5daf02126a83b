/*
 * Click handler for the avatar in a default broadcast row. It logs an analytics event when a
 * viewer is logged in, then opens the user space of the broadcast's author.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.view.View;

import com.l99.DoveboxApp;
import com.l99.bedutils.AppUtils;
import com.l99.nyx.navigation.ActivityLauncher;

class AvatarClickListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final int position;

    AvatarClickListener(BroadcastAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (DoveboxApp.getInstance().getAccount() != null) {
            AppUtils.reportEventWithParam("普通", "hallP_avatar_click");
        }
        // Only the position is captured at bind time, so the account id is read from the list as
        // it stands when the avatar is tapped.
        long accountId = adapter.broadcasts.get(position).info.account_id;
        ActivityLauncher.openUserSpace((Activity) adapter.context, Long.valueOf(accountId));
    }
}
