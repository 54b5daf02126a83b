/*
 * When an animation ends, sets the follow button's text and top drawable from
 * RoomActivity.isFollowing: the followed text and image when true, the add-follow ones otherwise.
 * The follow callbacks set isFollowing before starting the animation, so the final label reflects
 * their result.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.animation.Animation;

import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.StringIds;

class RoomFollowAnimationListener implements Animation.AnimationListener {
    final RoomActivity activity;

    RoomFollowAnimationListener(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        if (this.activity.isFollowing) {
            this.activity.followButton.setText(this.activity.getResources().getString(StringIds.followed));
            this.activity.followButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(DrawableIds.rooms_third_followed), null, null);
            return;
        }
        this.activity.followButton.setText(this.activity.getResources().getString(StringIds.add_follow));
        this.activity.followButton.setCompoundDrawablesWithIntrinsicBounds(null, this.activity.getResources().getDrawable(DrawableIds.rooms_third_add_follow), null, null);
    }
}
