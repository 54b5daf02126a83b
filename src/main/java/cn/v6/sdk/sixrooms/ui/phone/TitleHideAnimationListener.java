/*
 * Hides the room title bar once its slide-out animation ends; it keeps no state and only touches
 * RoomActivity's titleLayout.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.view.animation.Animation;

/**
 * 标题栏滑出后隐藏。
 */
class TitleHideAnimationListener implements Animation.AnimationListener {
	final RoomActivity activity;

	TitleHideAnimationListener(RoomActivity activity) {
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
		// Hiding at the end, not the start, keeps the bar visible while it slides; GONE also frees
		// its layout space.
		activity.titleLayout.setVisibility(View.GONE);
	}
}
