package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.OnLoadMoreListener;
import cn.v6.sixrooms.widgets.phone.PullToRefreshView;

class LoadMoreListener implements OnLoadMoreListener {

	final RoomActivity activity;

	LoadMoreListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		// Up to 51 rows, the room client loads by the chat client's user ids. Above that, the chat
		// client is asked.
		if (activity.userList.size() <= 51) {
			activity.roomClient.loadUserList(activity.roomInfo.getRoominfoBean().getId(), activity.chatClient.getUserIds());
		} else {
			activity.chatClient.requestUserList();
		}

	}

}
