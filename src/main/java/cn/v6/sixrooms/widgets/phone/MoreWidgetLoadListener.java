/*
 * Callback for loading more items; it receives the PullToRefreshMoreWidget concerned.
 */
package cn.v6.sixrooms.widgets.phone;

public interface MoreWidgetLoadListener {

	void onLoadMore(PullToRefreshMoreWidget view);
}
