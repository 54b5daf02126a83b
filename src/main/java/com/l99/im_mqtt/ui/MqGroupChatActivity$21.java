/*
 * Chains a fade-out after the animation it listens to. When that animation ends,
 * topNotificationText starts the animation returned by getFadeOutAnim, so the top notification
 * fades right after it first appears.
 */
package com.l99.im_mqtt.ui;

import android.view.animation.Animation;

class MqGroupChatActivity$21 implements Animation.AnimationListener {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$21(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        Animation localAnimation = this.this$0.getFadeOutAnim();
        this.this$0.topNotificationText.startAnimation(localAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
    }
}
