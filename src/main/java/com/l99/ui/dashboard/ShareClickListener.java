/*
 * Handles a tap on a row's share button by building a share dialog for that row's dashboard and
 * showing it.
 */
package com.l99.ui.dashboard;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.l99.DoveboxApp;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.dialog.DialogUtil;

class ShareClickListener implements View.OnClickListener {
    final DashboardAdapter2 adapter;
    final int position;

    ShareClickListener(DashboardAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null item at the stored position leads to no dialog.
        if (adapter.dashboards.get(position) != null) {
            Dashboard dashboardInfo = new Dashboard();
            dashboardInfo.account = DoveboxApp.getInstance().getAccount();
            dashboardInfo.dashboard_id = adapter.dashboards.get(position).dashboard_id;
            dashboardInfo.dashboard_title = TextUtils.isEmpty(adapter.dashboards.get(position).dashboard_title) ? "" : adapter.dashboards.get(position).dashboard_title;
            dashboardInfo.dashboard_content = TextUtils.isEmpty(adapter.dashboards.get(position).dashboard_desc) ? "" : adapter.dashboards.get(position).dashboard_desc;
            // The dialog is stored on the adapter, replacing any earlier one, and shown only if it
            // is not already on screen. The adapter's context must be an Activity.
            adapter.dialog = DialogUtil.createDashboardDialog((Activity) adapter.context, adapter.dashboards.get(position));
            if (!adapter.dialog.isShowing()) {
                adapter.dialog.show();
            }
        }
    }
}
