/*
 * Callback for a refresh; it receives the PullToRefreshWidget concerned.
 */
package cn.v6.sixrooms.widgets.phone;

public interface PullToRefreshWidgetListener {

	void onRefresh(PullToRefreshWidget view);
}
