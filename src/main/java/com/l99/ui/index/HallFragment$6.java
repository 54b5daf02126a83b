package com.l99.ui.index;

import android.support.v4.view.ViewPager;

/**
 * Keeps the dots and the stored page index in step with the banner.
 */
class HallFragment$6 implements ViewPager.OnPageChangeListener {
    final HallFragment host;

    HallFragment$6(HallFragment hallfragment) {
        host = hallfragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        host.llDots.setCurrentPositionDot(i);
        // updateBanner reuses this value when it rebuilds the dots.
        host.currentPage = i;
    }
}
