/*
 * Callback for a refresh; it receives the SpectorPullToRefresh concerned.
 */
package cn.v6.sixrooms.widgets.phone;

public interface SpectorRefreshListener {

	void onRefresh(SpectorPullToRefresh view);
}
