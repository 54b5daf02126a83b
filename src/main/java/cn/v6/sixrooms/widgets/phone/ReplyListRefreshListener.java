/*
 * Callback for a refresh; it receives the ReplyWeiBoListView concerned.
 */
package cn.v6.sixrooms.widgets.phone;

public interface ReplyListRefreshListener {

	void onRefresh(ReplyWeiBoListView view);
}
