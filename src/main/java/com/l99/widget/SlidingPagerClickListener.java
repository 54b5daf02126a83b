/*
 * Click handler that toggles a SlidingPager. It does nothing while locked, animates closed when
 * expanded and animates open otherwise.
 */
package com.l99.widget;

import android.view.View;

class SlidingPagerClickListener implements View.OnClickListener {

	final SlidingPager pager;

	SlidingPagerClickListener(SlidingPager pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		if (!pager.locked) {
			if (pager.expanded) {
				pager.animateClose();
			} else {
				pager.animateOpen();
			}
		}
	}

}
