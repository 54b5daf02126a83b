/*
 * Callback for loading more posts; it receives the WeiBoListView concerned.
 */
package cn.v6.sixrooms.widgets.phone;

public interface WeiBoLoadListener {

	void onLoadMore(WeiBoListView view);
}
