/*
 * Hides the jump-to-bottom image once list scrolling stops with the last row visible.
 */
package com.l99.im_mqtt.ui;

import android.widget.AbsListView;

class MqGroupChatActivity$12 implements AbsListView.OnScrollListener {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$12(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1,
            int paramInt2, int paramInt3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView,
            int paramInt) {
        // State 0 is the idle state. With 20 rows, the image is hidden only when row 19 is the
        // last visible one; scrolling that stops at row 18 leaves it shown.
        if ((paramInt == 0) && (paramAbsListView.getLastVisiblePosition() == -1 + paramAbsListView.getCount()))
            this.this$0.goBottomImg.setVisibility(8);
    }
}
