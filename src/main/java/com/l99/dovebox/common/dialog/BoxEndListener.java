/*
 * Animation listener that, when its animation ends, hides the box_all view inside the given layout
 * and shows the big_point view in the same layout.
 */
package com.l99.dovebox.common.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.l99.bed.R;

 class BoxEndListener implements Animation.AnimationListener {
	  final FlipAnimator outer;

	  final RelativeLayout layout;
	  
	  BoxEndListener (FlipAnimator animator, RelativeLayout boxLayout) {
		  outer = animator;
		  layout = boxLayout;
	  }
	  
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		@Override
		public void onAnimationEnd(Animation animation) {
			// Views are looked up in the stored layout at the moment the animation ends, so both
			// ids must exist inside that layout.
			layout.findViewById(R.id.box_all).setVisibility(View.GONE);
			layout.findViewById(R.id.big_point).setVisibility(
					View.VISIBLE);
			
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	 }
