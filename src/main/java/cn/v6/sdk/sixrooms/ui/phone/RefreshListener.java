package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.OnRefreshListener;
import cn.v6.sixrooms.widgets.phone.PullToRefreshView;

class RefreshListener implements OnRefreshListener {

	final RoomActivity activity;

	RefreshListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		activity.chatClient.requestUserList();
	}
}
