/*
 * Makes the tapped user the private-chat target and shows that user's name.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;

class UserListItemClickListener implements AdapterView.OnItemClickListener {

	final RoomActivity activity;

	UserListItemClickListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		activity.chatListPopup.dismiss();
		// position indexes chatUsers directly, so the list adapter must show chatUsers in the same
		// order.
		activity.chatTargetUser = activity.chatUsers.get(position);
		activity.currentChatNameText.setText(activity.chatTargetUser.getUname());
	}
}
