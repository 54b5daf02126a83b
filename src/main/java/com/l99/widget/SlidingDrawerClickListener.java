/*
 * Click handler that toggles a SlidingDrawer. It does nothing while locked, animates closed when
 * expanded and animates open otherwise.
 */
package com.l99.widget;

import android.view.View;

class SlidingDrawerClickListener implements View.OnClickListener {

	final SlidingDrawer drawer;

	SlidingDrawerClickListener(SlidingDrawer drawer) {
		this.drawer = drawer;
	}

	@Override
	public void onClick(View v) {
		if (!drawer.locked) {
			if (drawer.expanded) {
				drawer.animateClose();
			} else {
				drawer.animateOpen();
			}
		}
	}

}
