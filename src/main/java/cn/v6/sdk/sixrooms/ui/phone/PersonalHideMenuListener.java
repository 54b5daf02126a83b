package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the avatar menu has slid out, its dimmed background is hidden too, so the menu counts as
 * closed (see onBackPressed).
 */
class PersonalHideMenuListener implements Animation.AnimationListener {
	final PersonalActivity activity;

	PersonalHideMenuListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.cancelLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
