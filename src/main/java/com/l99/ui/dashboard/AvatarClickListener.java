/*
 * Logs an avatar-click event, then opens the user space of the author of the post at a fixed list
 * position.
 */
package com.l99.ui.dashboard;

import android.app.Activity;
import android.view.View;

import com.l99.bedutils.AppUtils;
import com.l99.nyx.navigation.ActivityLauncher;

class AvatarClickListener implements View.OnClickListener {
    final DashboardAdapter adapter;
    final int position;

    AvatarClickListener(DashboardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppUtils.reportEvent("momentP_avatar_click");
        // The account must be non-null here. The adapter attaches this listener only in the branch
        // where the row has an account.
        long accountId = adapter.dashboards.get(position).account.account_id;
        ActivityLauncher.openUserSpace((Activity) adapter.context, accountId);
    }
}
