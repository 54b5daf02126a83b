package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.view.animation.Animation;

/**
 * The avatar menu is shown while it slides in; its background was made visible by showMenu.
 */
class PersonalShowMenuListener implements Animation.AnimationListener {
	final PersonalActivity activity;

	PersonalShowMenuListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.animationLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
