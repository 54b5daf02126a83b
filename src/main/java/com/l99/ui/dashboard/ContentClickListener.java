/*
 * Tapping a text post's content opens its detail screen for the fixed position, the same call that
 * ItemClickListener makes for the whole row.
 */
package com.l99.ui.dashboard;

import android.view.View;

class ContentClickListener implements View.OnClickListener {

    final DashboardAdapter adapter;
    final int position;

    ContentClickListener(DashboardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openDashboardDetail(position);
    }
}
