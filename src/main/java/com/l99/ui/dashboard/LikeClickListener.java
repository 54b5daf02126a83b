package com.l99.ui.dashboard;

import android.view.View;

import com.l99.api.NyxApiClient;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.data.dao.Dashboard;

/**
 * Sends a like for one row. The button and count change only after a successful response.
 * Serves the rows of DashboardAdapter and of DashboardAdapter2; exactly one of the two adapters is
 * set.
 */
class LikeClickListener implements View.OnClickListener {
    final DashboardAdapter adapter;
    final DashboardAdapter2 adapter2;
    final int position;

    LikeClickListener(DashboardAdapter adapter, int position) {
        this.adapter = adapter;
        this.adapter2 = null;
        this.position = position;
    }

    LikeClickListener(DashboardAdapter2 adapter, int position) {
        this.adapter = null;
        this.adapter2 = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter2 != null) {
            onClick2(v);
            return;
        }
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

    /**
     * Click handler for one row's like button of DashboardAdapter2.
     */
    private void onClick2(View v) {
        // Taps that come too soon after the previous one are dropped, so a double tap sends only
        // one request.
        if (CommonUtils.isRepeatedTouch()) return;
        Dashboard dashboardInfo_liked = adapter2.dashboards.get(position);
        adapter2.likedPosition = -1;
        // handleLikeResult updates the row stored here, not the row captured by the request.
        adapter2.likedPosition = position;
        // An already liked row sends no request.
        if (!dashboardInfo_liked.like_flag) {
            NyxApiClient.getInstance().likeDashboard(String.valueOf(dashboardInfo_liked.dashboard_id),
                    String.valueOf(dashboardInfo_liked.account_id)).enqueue(new LikeCallback(this, v));
        }
    }
}
