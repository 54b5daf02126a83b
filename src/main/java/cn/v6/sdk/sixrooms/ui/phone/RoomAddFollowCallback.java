/*
 * Handles the reply to a follow request in the room screen, logging each callback under
 * RoomActivity.TAG. Success sets isFollowing, plays blinkAnim on the follow button and shows the
 * followed image and text. Status and typed errors re-enable the follow button and report through
 * the activity's error handlers.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.engine.ResponseCallback;
import cn.v6.sixrooms.utils.Logger2;

class RoomAddFollowCallback implements ResponseCallback {
    final RoomActivity activity;

    RoomAddFollowCallback(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    /**
     * followChanged is set for every result, false included. On false, isFollowing and the follow
     * button stay as they were, and the button is not re-enabled here.
     */
    public void onFinished(boolean success) {
        Logger2.info(RoomActivity.TAG, "addFollowEngine____result: " + success);
        this.activity.followChanged = true;
        if (success) {
            this.activity.isFollowing = true;
            this.activity.followButton.startAnimation(this.activity.blinkAnim);
            this.activity.showDelayedImage(this.activity.getResources().getDrawable(DrawableIds.rooms_third_followed), this.activity.getString(StringIds.followed));
        }
    }

    public void onCode(int statusCode) {
        Logger2.info(RoomActivity.TAG, "addFollowEngine____error: " + statusCode);
        this.activity.followButton.setEnabled(true);
        this.activity.showRequestError(statusCode);
    }

    public void onMessage(String typeCode, String message) {
        Logger2.info(RoomActivity.TAG, "addFollowEngine____handleErrorInfo: flag/content = " + typeCode + "/" + message);
        this.activity.followButton.setEnabled(true);
        this.activity.handleRequestError(typeCode, message, this.activity);
    }
}
