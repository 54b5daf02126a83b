/*
 * Fills the chat-target list from a loaded user list and completes the pull-to-refresh.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.UserListCallback;

class UserListListener implements UserListCallback {

	final RoomActivity activity;

	UserListListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserListLoaded(WrapUserInfo userInfos) {
		if (userInfos != null) {
			activity.pullRefreshView.onRefreshComplete();
			activity.chatUsers.clear();
			activity.chatUsers.addAll(userInfos.getAllList());
			// The last loaded entry is dropped; for example, 5 users become 4, and the "all users"
			// item then brings the total back to 5.
			if (activity.chatUsers.size() > 0)
				activity.chatUsers.remove(activity.chatUsers.size() - 1);

			// The "all users" item is put first only outside private mode.
			if(!activity.privateMode){
				activity.chatUsers.add(0, activity.allUsersItem);
			}
			activity.chatListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(int errorCode) {
		// The refresh indicator is completed on errors too, so the pull view does not stay stuck
		// refreshing.
		activity.pullRefreshView.onRefreshComplete();
		activity.showRequestError(errorCode);
	}

}
