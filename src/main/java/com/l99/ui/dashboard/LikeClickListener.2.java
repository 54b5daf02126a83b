package com.l99.ui.dashboard;

import android.view.View;

import com.l99.bedutils.text.CommonUtils;
import com.l99.api.NyxApiClient;
import com.l99.dovebox.common.data.dao.Dashboard;

/**
 * Click handler for one row's like button.
 */
class LikeClickListener implements View.OnClickListener {
    final DashboardAdapter2 adapter;
    final int position;

    LikeClickListener(DashboardAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped, so a double tap sends only
        // one request.
        if (CommonUtils.isRepeatedTouch()) return;
        Dashboard dashboardInfo_liked = adapter.dashboards.get(position);
        adapter.likedPosition = -1;
        // handleLikeResult updates the row stored here, not the row captured by the request.
        adapter.likedPosition = position;
        // An already liked row sends no request.
        if (!dashboardInfo_liked.like_flag) {
            NyxApiClient.getInstance().likeDashboard(String.valueOf(dashboardInfo_liked.dashboard_id),
                    String.valueOf(dashboardInfo_liked.account_id)).enqueue(new LikeCallback(this, v));
        }
    }
}
