/*
 * Opens the soft keyboard for the chat input, first closing the emoji panel if it is visible.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.DrawableIds;

/**
 * 聊天输入框点击事件
 * 
 */
class ChatInputClickListener implements android.view.View.OnClickListener {

	final RoomActivity activity;

	ChatInputClickListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closing the panel resets expressionShown and restores the emoji button icon, so the
		// panel and the keyboard are never left open together.
		if (activity.expressionPage != null
				&& activity.expressionLayout.isShown()) {
			activity.expressionShown = false;
			activity.expressionPage.setExpressionVisibility(View.GONE);
			activity.expressionButton
					.setBackgroundResource(DrawableIds.rooms_third_expression_white);
		}
		activity.inputMethodManager.showSoftInput(activity.chatInput, 0);
		// A black overlay is applied after the keyboard is requested.
		activity.setOverlayStyle(OverlayStyle.BLACK);
	}

}
