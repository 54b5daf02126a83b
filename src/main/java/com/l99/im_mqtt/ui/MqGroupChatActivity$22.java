/*
 * Removes topNotificationText from the layout once the animation it listens to ends. After fading
 * out, the notification then takes no space and gets no touches.
 */
package com.l99.im_mqtt.ui;

import android.view.animation.Animation;

class MqGroupChatActivity$22 implements Animation.AnimationListener {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$22(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        this.this$0.topNotificationText.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
    }
}
