/*
 * On pull-to-refresh, asks the chat client for the room's user list; chatClient must be non-null.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.PullToRefreshViewRefreshListener;
import cn.v6.sixrooms.widgets.phone.PullToRefreshView;

class RefreshListener implements PullToRefreshViewRefreshListener {

	final RoomActivity activity;

	RefreshListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		activity.chatClient.requestUserList();
	}
}
