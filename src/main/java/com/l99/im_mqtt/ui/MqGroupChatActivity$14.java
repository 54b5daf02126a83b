/*
 * Listens to the animation that hides the group members panel. Clicks on groupMembersLayoutBack
 * are blocked while it runs, and at the end the panel and its back layer are removed and the show
 * button returns.
 */
package com.l99.im_mqtt.ui;

import android.view.animation.Animation;

class MqGroupChatActivity$14 implements Animation.AnimationListener {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$14(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        this.this$0.groupMembersLayout.setVisibility(8);
        this.this$0.showGroupMemberBtn.setVisibility(0);
        this.this$0.groupMembersLayoutBack.setVisibility(8);
        // Clearing goneMembersLayoutAniming marks the hide animation as finished, once all views
        // have reached their end state.
        this.this$0.goneMembersLayoutAniming = false;
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
        this.this$0.groupMembersLayoutBack.setClickable(false);
    }
}
