/*
 * Handles pull-to-load-more on the room's user list by choosing between an HTTP user-list request
 * and a request over the chat client.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.PullToRefreshViewLoadListener;
import cn.v6.sixrooms.widgets.phone.PullToRefreshView;

class LoadMoreListener implements PullToRefreshViewLoadListener {

	final RoomActivity activity;

	LoadMoreListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		// With at most 51 users held, the HTTP request runs with the room id and the chat client's
		// time text; above that, the chat client is asked instead.
		if (activity.chatUsers.size() <= 51) {
			activity.userListRequest.loadUserList(activity.roomInfo.getRoominfoBean().getId(), activity.chatClient.getTimeText());
		} else {
			activity.chatClient.requestUserList();
		}

	}

}
