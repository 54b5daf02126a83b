/*
 * Callback for a refresh; it receives the WeiBoListView concerned.
 */
package cn.v6.sixrooms.widgets.phone;

public interface WeiBoRefreshListener {

	void onRefresh(WeiBoListView view);
}
