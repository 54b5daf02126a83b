package com.l99.im_mqtt.ui;

import android.text.TextUtils;

import com.l99.interfaces.ConfirmListener;

class MqGroupChatActivity$23 implements ConfirmListener {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$23(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void confirmListener() {
        // Close the dialog first; data is queried again only when a room id string is present.
        this.this$0.mDialog.dismiss();
        if (!TextUtils.isEmpty(this.this$0.roomIdStr))
            this.this$0.queryData();
    }
}
