/*
 * Callback for a refresh; it receives the PullToRefreshMoreWidget concerned.
 */
package cn.v6.sixrooms.widgets.phone;

public interface MoreWidgetRefreshListener {

    void onRefresh(PullToRefreshMoreWidget view);
}
