/*
 * Applies the follow-check result to the room activity: the follow button is made visible and
 * given an add or followed icon and label, and the notFollowed, followChanged and isFollowing
 * fields are updated. Request errors are shown and the load is retried, while server error codes
 * and messages go to handleRequestError.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.engine.FollowCheckCallback;

/**
 * 关注信息回调
 */
class RoomFollowCallback implements FollowCheckCallback {

	final RoomActivity activity;

	RoomFollowCallback(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void followStatus(boolean isFollow) {
		activity.followButton.setVisibility(View.VISIBLE);
		// followChanged is set on every status result, whether followed or not.
		activity.followChanged = true;
		if (!isFollow) {
			// ShowFollowRunnable and handler case 7 read notFollowed to decide whether to hide the
			// title bar.
			activity.notFollowed = true;
			activity.followButton
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							activity.getResources().getDrawable(
									DrawableIds.rooms_third_add_follow), null,
							null);
			activity.followButton
					.setText(activity.getString(StringIds.add_follow));
		} else {
			activity.notFollowed = false;
			activity.followButton
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							activity.getResources().getDrawable(
									DrawableIds.rooms_third_followed), null, null);
			activity.followButton.setText(activity.getString(StringIds.followed));
		}
		// isFollowing always ends up equal to the reported status.
		activity.isFollowing = isFollow;
	}

	@Override
	public void error(int errorCode) {
		activity.showRequestError(errorCode);
		// After the error is shown, retryLoad starts the load again.
		activity.retryLoad();
	}

	@Override
	public void handleResult(String errorCode, String msg) {
		activity.handleRequestError(errorCode, msg, activity);
	}
}
