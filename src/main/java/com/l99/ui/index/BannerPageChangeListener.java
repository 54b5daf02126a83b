/*
 * Keeps the banner's dot indicator and the fragment's remembered page in step with the banner
 * pager whenever the selected page changes.
 */
package com.l99.ui.index;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final HallFragment fragment;

    BannerPageChangeListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        fragment.llDots.setCurrentPositionDot(i);
        // The stored page is passed back to the dots when the banner list is rebuilt, so the
        // highlight stays on the same page after a reload.
        fragment.currentPage = i;
    }
}
