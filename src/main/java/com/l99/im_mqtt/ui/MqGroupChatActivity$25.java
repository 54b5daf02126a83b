package com.l99.im_mqtt.ui;

import android.content.Intent;

import com.l99.bedutils.AppUtils;
import com.l99.interfaces.ConfirmListener;
import com.l99.ui.pay.act.RechargeActivity;

class MqGroupChatActivity$25 implements ConfirmListener {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$25(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void confirmListener() {
        // Confirming reports the event, closes the dialog, then opens RechargeActivity on top of
        // this chat.
        AppUtils.reportEvent("kuozhangchongzhi");
        this.this$0.mDialog.dismiss();
        Intent localIntent = new Intent(this.this$0, RechargeActivity.class);
        this.this$0.startActivity(localIntent);
    }
}
