/*
 * On pull-to-refresh, marks a load as requested so SpectatorListCallback accepts the result, then
 * refreshes through the page's spectator engine.
 */
package cn.v6.sixrooms.widgets.phone;

/**
 * 刷新监听器
 */
class SpectatorReloadListener implements SpectorRefreshListener {
    final SpectatorPage page;

    SpectatorReloadListener(SpectatorPage spectatorPage) {
        this.page = spectatorPage;
    }

    @Override
    public void onRefresh(SpectorPullToRefresh view) {
        page.loadRequested = true;
        page.spectatorEngine.refresh();
    }
}
