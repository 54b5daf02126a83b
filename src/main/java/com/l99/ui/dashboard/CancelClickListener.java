/*
 * Cancel button of the shared report dialog. It logs the event and only dismisses the adapter's
 * dialog, which stays cached so showReportDialog can reuse it.
 */
package com.l99.ui.dashboard;

import android.view.View;

import com.l99.bedutils.AppUtils;

class CancelClickListener implements View.OnClickListener {

    final DashboardAdapter adapter;

    CancelClickListener(DashboardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AppUtils.reportEventWithParam("取消", "redbag_mine_popup");
        adapter.dialog.dismiss();
    }
}
