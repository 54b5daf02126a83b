/*
 * Handles the reply to an unfollow request in the room screen. It matches the follow reply
 * handling, but clears isFollowing and shows the add-follow image and text.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.engine.BooleanCallback;
import cn.v6.sixrooms.utils.Logger2;

class RoomCancelFollowCallback implements BooleanCallback {
    final RoomActivity activity;

    RoomCancelFollowCallback(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    /**
     * Only a true result logs and changes state. followChanged is not touched here, and a false
     * result leaves the button as it is.
     */
    public void onResult(boolean success) {
        if (success) {
            this.activity.isFollowing = false;
            Logger2.info(RoomActivity.TAG, "cancelFollowEngine ____ result: " + success);
            this.activity.followButton.startAnimation(this.activity.blinkAnim);
            this.activity.showDelayedImage(this.activity.getResources().getDrawable(DrawableIds.rooms_third_add_follow), this.activity.getString(StringIds.add_follow));
        }
    }

    /**
     * Both error paths re-enable the follow button before reporting, so another request can be
     * made.
     */
    public void onError(int statusCode) {
        Logger2.info(RoomActivity.TAG, "cancelFollowEngine____error: " + statusCode);
        this.activity.followButton.setEnabled(true);
        this.activity.showRequestError(statusCode);
    }

    public void onFailure(String typeCode, String message) {
        Logger2.info(RoomActivity.TAG, "cancelFollowEngine____handleErrorInfo: flag/content = " + typeCode + "/" + message);
        this.activity.followButton.setEnabled(true);
        this.activity.handleRequestError(typeCode, message, this.activity);
    }
}
