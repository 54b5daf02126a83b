/*
 * Decides which single layer a tap closes or toggles in the room screen.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.DrawableIds;

class RoomClickListener implements View.OnClickListener {
    final RoomActivity activity;

    RoomClickListener(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    /**
     * Checks run in order, and only the first match acts. An open keyboard is hidden. Otherwise an
     * open expression panel is closed and the bottom bar restored, then a shown gift page is
     * hidden. If no music page is shown, the title bar is toggled; otherwise the music page is
     * hidden. With keyboard and expression panel both open, the first tap only hides the keyboard.
     */
    public void onClick(View v) {
        if (this.activity.keyboardShown) {
            this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.chatInput.getWindowToken(), 0);
        } else if (this.activity.expressionShown) {
            this.activity.expressionShown = false;
            this.activity.expressionButton.setBackgroundResource(DrawableIds.rooms_third_expression_white);
            this.activity.chatLayout.setVisibility(View.GONE);
            this.activity.bottomItemsLayout.setVisibility(View.VISIBLE);
            this.activity.publicChatPage.resetSelection();
        } else if (this.activity.giftPage != null && this.activity.giftPage.pageLayout.isShown()) {
            this.activity.giftPage.pageLayout.setVisibility(View.GONE);
        } else if (this.activity.musicPage == null || !this.activity.musicPage.pageLayout.isShown()) {
            if (this.activity.titleVisible) {
                this.activity.hideTitleBar();
            } else {
                this.activity.showTitleBar();
            }
        } else {
            this.activity.musicPage.pageLayout.setVisibility(View.GONE);
        }
    }
}
