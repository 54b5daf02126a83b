package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.DrawableIds;

class RoomClickListener implements View.OnClickListener {
    final RoomActivity activity;

    RoomClickListener(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    /**
     * Each tap closes only the topmost layer: keyboard, then expressions, gift panel, menu. With
     * all closed it toggles the title bar.
     */
    public void onClick(View v) {
        if (this.activity.isKeyboardShown) {
            this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.chatEdit.getWindowToken(), 0);
        } else if (this.activity.isExpressionShown) {
            // Closing the expression panel restores the chat input and resets the expression
            // helper.
            this.activity.isExpressionShown = false;
            this.activity.expressionButton.setBackgroundResource(DrawableIds.rooms_third_expression_white);
            this.activity.expressionPanel.setVisibility(8);
            this.activity.chatInputLayout.setVisibility(0);
            this.activity.expressionHelper.reset();
        } else if (this.activity.giftPanel != null && this.activity.giftPanel.rootView.isShown()) {
            this.activity.giftPanel.rootView.setVisibility(8);
        } else if (this.activity.menuPanel == null || !this.activity.menuPanel.rootView.isShown()) {
            if (this.activity.titleBarShown) {
                this.activity.hideTitleBar();
            } else {
                this.activity.showTitleBar();
            }
        } else {
            this.activity.menuPanel.rootView.setVisibility(8);
        }
    }
}
