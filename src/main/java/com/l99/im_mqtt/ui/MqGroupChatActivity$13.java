/*
 * When the members-panel animation it listens to ends, runs the member button rotation and makes
 * groupMembersLayoutBack clickable again.
 */
package com.l99.im_mqtt.ui;

import android.view.animation.Animation;

class MqGroupChatActivity$13 implements Animation.AnimationListener {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$13(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        this.this$0.groupMemberBtnRotateAnim();
        // Clicks are accepted only after the animation ends, which matches MqGroupChatActivity$14
        // turning them off at its start.
        this.this$0.groupMembersLayoutBack.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
    }
}
