/*
 * Restores the chat-target selector after its popup closes, for any way the popup is dismissed.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.widget.PopupWindow;

import cn.v6.sixrooms.DrawableIds;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final RoomActivity activity;

	PopupDismissListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// Clears the open flag and points the arrow back down.
		activity.selectChatOpen = false;
		activity.selectArrowImage
				.setBackgroundResource(DrawableIds.rooms_third_room_triangle_down);
	}
}
