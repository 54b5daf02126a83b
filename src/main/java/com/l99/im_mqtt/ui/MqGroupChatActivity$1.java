/*
 * When the button becomes checked, jumps the expression pager to page 0 only if it shows page 2 or
 * later, so a user already on page 0 or 1 keeps their page.
 */
package com.l99.im_mqtt.ui;

import android.widget.CompoundButton;

class MqGroupChatActivity$1 implements CompoundButton.OnCheckedChangeListener {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$1(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton,
            boolean paramBoolean) {
        if ((paramBoolean) && (this.this$0.expressionViewpager.getCurrentItem() > 1))
            this.this$0.expressionViewpager.setCurrentItem(0);
    }
}
