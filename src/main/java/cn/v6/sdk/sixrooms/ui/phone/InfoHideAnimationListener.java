/*
 * Sets RoomActivity's liveInfoLayout to GONE, freeing its space, only when the animation ends, so
 * the bar stays visible while it plays; start and repeat events are ignored.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.view.animation.Animation;

/**
 * 主播信息栏滑出后隐藏。
 */
class InfoHideAnimationListener implements Animation.AnimationListener {
	final RoomActivity activity;

	InfoHideAnimationListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.liveInfoLayout.setVisibility(View.GONE);
	}
}
