/*
 * Callback for a refresh; it receives the PullToRefreshView concerned.
 */
package cn.v6.sixrooms.widgets.phone;

public interface PullToRefreshViewRefreshListener {

    void onRefresh(PullToRefreshView view);
}
