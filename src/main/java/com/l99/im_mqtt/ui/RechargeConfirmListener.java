/*
 * Confirm handler for the recharge prompt. It reports an event, closes the activity's mDialog and
 * then opens RechargeActivity.
 */
package com.l99.im_mqtt.ui;

import android.content.Intent;

import com.l99.bedutils.AppUtils;
import com.l99.interfaces.ConfirmListener;
import com.l99.ui.pay.act.RechargeActivity;

class RechargeConfirmListener implements ConfirmListener {
    final MqGroupChatActivity chatActivity;

    RechargeConfirmListener(MqGroupChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void confirmListener() {
        AppUtils.reportEvent("kuozhangchongzhi");
        this.chatActivity.mDialog.dismiss();
        // The chat activity serves as the intent's context, so the recharge screen opens above the
        // chat.
        Intent intent = new Intent(this.chatActivity, RechargeActivity.class);
        this.chatActivity.startActivity(intent);
    }
}
