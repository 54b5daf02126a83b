/*
 * Watches layout passes of the room to track the soft keyboard; when the keyboard closes while the
 * chat input is up and no expression panel is shown or pending, it puts the bottom bar back in
 * place of the chat input.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.view.ViewTreeObserver;

import cn.v6.sixrooms.DrawableIds;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RoomActivity activity;

    KeyboardVisibilityListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // A height difference above 100 px is taken as an open soft keyboard
        int heightDiff = activity.roomLayout.getRootView().getHeight()
                - activity.roomLayout.getHeight();
        if (heightDiff > 100) {
            activity.keyboardShown = true;
        } else {
            // Only a shown-to-hidden change counts; keyboardShown is reset afterwards so the
            // restore runs once per close.
            if (activity.keyboardShown) {
                if (activity.chatLayout.isShown()) {
                    if (!activity.expressionLayout.isShown() && !activity.expressionPending) {
                        activity.expressionPending = false;
                        activity.expressionShown = false;
                        activity.bottomItemsLayout.setVisibility(View.VISIBLE);
                        activity.chatLayout.setVisibility(View.GONE);
                        activity.expressionButton.setBackgroundResource(DrawableIds.rooms_third_expression_white);
                        // Posts message 17 to the activity handler after a 1000 ms delay.
                        activity.handler.sendEmptyMessageDelayed(17, 1000);
                    }
                }
            }
            activity.keyboardShown = false;
        }
    }

}
