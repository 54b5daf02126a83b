/*
 * Callback for loading more items; it receives the PullToRefreshView concerned.
 */
package cn.v6.sixrooms.widgets.phone;

public interface PullToRefreshViewLoadListener {

	void onLoadMore(PullToRefreshView view);
}
