/*
 * Content-text click handler for new-photo posts. It logs a picture-click event, then opens the
 * poster's gallery, and unlike GalleryClickListener it is attached whatever the sending status.
 */
package com.l99.ui.dashboard;

import android.view.View;

import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.data.dao.Dashboard;

class PicClickListener implements View.OnClickListener {

    final DashboardAdapter adapter;
    final Dashboard dashboard;

    PicClickListener(DashboardAdapter adapter, Dashboard dashboard) {
        this.adapter = adapter;
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        AppUtils.reportEvent("momentP_pic_click");
        adapter.openUserGallery(dashboard);
    }
}
