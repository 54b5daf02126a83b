/*
 * Callback for loading more replies; it receives the ReplyWeiBoListView concerned.
 */
package cn.v6.sixrooms.widgets.phone;

public interface ReplyListLoadListener {

	void onLoadMore(ReplyWeiBoListView view);
}
