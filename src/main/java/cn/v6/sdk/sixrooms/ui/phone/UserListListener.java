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
			activity.userListView.onRefreshComplete();
			activity.userList.clear();
			activity.userList.addAll(userInfos.getAllList());
			// The last entry of getAllList is always dropped. Unless allowAllHeader is set,
			// allItem then becomes row 0.
			if (activity.userList.size() > 0)
				activity.userList.remove(activity.userList.size() - 1);

			if(!activity.allowAllHeader){
				activity.userList.add(0, activity.allItem);
			}
			activity.userAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(int errorCode) {
		activity.userListView.onRefreshComplete();
		activity.showRequestError(errorCode);
	}

}
