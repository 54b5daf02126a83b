package com.l99.ui.dashboard;

import android.view.View;

import com.l99.api.NyxApiClient;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.data.dao.Dashboard;

/**
 * Sends a like for one row. The button and count change only after a successful response.
 */
class LikeClickListener implements View.OnClickListener {
    final DashboardAdapter adapter;
    final int position;

    LikeClickListener(DashboardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps so one tap burst sends at most one like request.
        if (CommonUtils.isRepeatedTouch()) {
            return;
        }

        AppUtils.reportEvent("momentP_like_click");
        Dashboard dashboard = adapter.dashboards.get(position);

        // The adapter keeps a single likePosition, so a response updates whichever row was tapped
        // last.
        adapter.likePosition = -1;
        adapter.likePosition = position;

        // Already liked rows send nothing. A null context also skips the request.
        if (!dashboard.like_flag && adapter.context != null) {
            NyxApiClient.getInstance().likeDashboard(String.valueOf(dashboard.dashboard_id),
                    String.valueOf(dashboard.account_id)).enqueue(new LikeCallback(this, v));
        }
    }
}
