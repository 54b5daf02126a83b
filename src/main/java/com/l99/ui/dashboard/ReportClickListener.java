/*
 * Report button handler for one row. It asks the adapter to show, reuse or toggle its shared
 * report dialog for the post captured at bind time.
 */
package com.l99.ui.dashboard;

import android.view.View;

import com.l99.dovebox.common.data.dao.Dashboard;

class ReportClickListener implements View.OnClickListener {

    final DashboardAdapter adapter;
    final Dashboard dashboard;

    ReportClickListener(DashboardAdapter adapter, Dashboard dashboard) {
        this.adapter = adapter;
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        adapter.showReportDialog(dashboard);
    }
}
