/*
 * Animation listener bound to a RoomActivity that hides publicMenuWrapper when the animation it is
 * attached to ends; start and repeat are ignored.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.view.animation.Animation;

/**
 * 公共菜单的退出动画结束后隐藏菜单。
 */
class PublicMenuAnimationListener implements Animation.AnimationListener {
	final RoomActivity activity;

	PublicMenuAnimationListener(RoomActivity activity) {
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
		// GONE rather than INVISIBLE, so the wrapper also stops taking up layout space.
		activity.publicMenuWrapper.setVisibility(View.GONE);
	}
}
