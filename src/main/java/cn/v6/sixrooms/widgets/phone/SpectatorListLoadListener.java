/*
 * Callback for loading more spectators; it receives the SpectatorListView concerned.
 */
package cn.v6.sixrooms.widgets.phone;

public interface SpectatorListLoadListener {

	void onLoadMore(SpectatorListView view);
}
