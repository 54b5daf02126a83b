/*
 * When the button becomes checked, jumps the expression pager to page 2 only if it shows page 0 or
 * 1. It mirrors MqGroupChatActivity$1, so a user already on page 2 or later stays there.
 */
package com.l99.im_mqtt.ui;

import android.widget.CompoundButton;

class MqGroupChatActivity$2 implements CompoundButton.OnCheckedChangeListener {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$2(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton,
            boolean paramBoolean) {
        if ((paramBoolean) && (this.this$0.expressionViewpager.getCurrentItem() < 2))
            this.this$0.expressionViewpager.setCurrentItem(2);
    }
}
