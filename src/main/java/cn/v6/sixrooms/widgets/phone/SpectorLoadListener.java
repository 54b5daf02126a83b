/*
 * Callback for loading more items; it receives the SpectorPullToRefresh concerned.
 */
package cn.v6.sixrooms.widgets.phone;

public interface SpectorLoadListener {

	void onLoadMore(SpectorPullToRefresh view);
}
