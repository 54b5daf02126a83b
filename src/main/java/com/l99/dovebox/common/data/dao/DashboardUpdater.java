package com.l99.dovebox.common.data.dao;

/**
 * A view showing one dashboard that can be given a newer copy of it to show.
 */
public interface DashboardUpdater {
    void updateDashboard(Dashboard dashboard);
}
