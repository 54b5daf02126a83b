/*
 * Whole-row click handler for text posts. It opens the detail screen for the fixed position and is
 * set only when sendingStatus is 0.
 */
package com.l99.ui.dashboard;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final DashboardAdapter adapter;
    final int position;

    ItemClickListener(DashboardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openDashboardDetail(position);
    }
}
