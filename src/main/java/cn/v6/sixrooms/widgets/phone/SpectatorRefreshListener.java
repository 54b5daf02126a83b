/*
 * On load-more, marks a load as requested so SpectatorListCallback accepts the result, then asks
 * the page to load spectators.
 */
package cn.v6.sixrooms.widgets.phone;

/**
 * 加载监听器
 */
class SpectatorRefreshListener implements SpectorLoadListener {
    final SpectatorPage page;

    SpectatorRefreshListener(SpectatorPage spectatorPage) {
        this.page = spectatorPage;
    }

    @Override
    public void onLoadMore(SpectorPullToRefresh view) {
        page.loadRequested = true;
        page.loadSpectators();
    }
}
