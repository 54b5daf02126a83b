/*
 * Whole-row click handler for new-photo posts. It opens the poster's gallery for the post captured
 * at bind time and is attached only when sendingStatus is 0.
 */
package com.l99.ui.dashboard;

import android.view.View;

import com.l99.dovebox.common.data.dao.Dashboard;

class GalleryClickListener implements View.OnClickListener {

    final DashboardAdapter adapter;
    final Dashboard dashboard;

    GalleryClickListener(DashboardAdapter adapter, Dashboard dashboard) {
        this.adapter = adapter;
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserGallery(dashboard);
    }
}
