/*
 * Callback for a refresh; it receives the SpectatorListView concerned.
 */
package cn.v6.sixrooms.widgets.phone;

public interface SpectatorListRefreshListener {

	void onRefresh(SpectatorListView view);
}
