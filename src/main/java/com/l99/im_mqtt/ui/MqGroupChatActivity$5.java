/*
 * Countdown timer whose ticks pass the remaining milliseconds to showCountDownText. When time runs
 * out, remainSeconds is set to 0 and countDownText is removed from the layout.
 */
package com.l99.im_mqtt.ui;

import android.os.CountDownTimer;

class MqGroupChatActivity$5 extends CountDownTimer {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$5(MqGroupChatActivity paramMqGroupChatActivity,
            long paramLong1, long paramLong2) {
        super(paramLong1, paramLong2);
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void onFinish() {
        this.this$0.remainSeconds = 0;
        this.this$0.countDownText.setVisibility(8);
    }

    @Override
    public void onTick(long paramLong) {
        this.this$0.showCountDownText(paramLong);
    }
}
