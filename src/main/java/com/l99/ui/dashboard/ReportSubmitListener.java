/*
 * Confirm button in the report dialog. It closes the dialog, then opens the report-publishing
 * screen with the post's dashboard_id.
 */
package com.l99.ui.dashboard;

import android.os.Bundle;
import android.view.View;

import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.nav.Navigator;
import com.l99.ui.post.activity.PublishReportDashboard;

class ReportSubmitListener implements View.OnClickListener {

    final DashboardAdapter adapter;
    final Dashboard dashboard;

    ReportSubmitListener(DashboardAdapter adapter, Dashboard dashboard) {
        this.adapter = adapter;
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses the cached dialog, so that showReportDialog can show it again later with
        // a new listener for another post.
        adapter.dialog.dismiss();

        Bundle bundle = new Bundle();
        bundle.putLong("dashboard_id", dashboard.dashboard_id);
        // Starts from the fragment's activity rather than the adapter's context.
        Navigator.startActivity(adapter.fragment.getActivity(), PublishReportDashboard.class, bundle,
                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
