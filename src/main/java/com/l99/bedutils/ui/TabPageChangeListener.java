/*
 * Relays a ViewPager's page events to a PagerSlidingTabStrip. Each event writes the strip's
 * position and offset fields, scrolls its tab row, toggles which tab child is selected and redraws
 * the strip, then passes the event to the strip's optional delegate listener. Tab work is skipped
 * while the tab container has no children.
 */
package com.l99.bedutils.ui;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip tabStrip;

    TabPageChangeListener(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        tabStrip.currentPosition = position;
        tabStrip.positionOffset = positionOffset;

        if (tabStrip.tabsContainer.getChildCount() != 0) {
            // The scroll amount is the swipe fraction of the current tab's width; for example, an
            // offset of 0.5 on a 200-pixel tab gives 100 pixels.
            tabStrip.scrollToChild(position, (int) (positionOffset * tabStrip.tabsContainer
                    .getChildAt(position).getWidth()));
        }

        tabStrip.invalidate();

        if (tabStrip.delegatePageListener != null) {
            tabStrip.delegatePageListener.onPageScrolled(position,
                    positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (tabStrip.tabsContainer.getChildCount() != 0) {
            // Clears the selection on the tab at the last scrolled position; it is set again only
            // once scrolling goes idle.
            tabStrip.tabsContainer.getChildAt(tabStrip.currentPosition).setSelected(false);
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling is idle, the row snaps to the pager's current item with no
                // offset.
                tabStrip.scrollToChild(tabStrip.pager.getCurrentItem(), 0);
                tabStrip.tabsContainer.getChildAt(tabStrip.currentPosition).setSelected(true);
            }
        }

        if (tabStrip.delegatePageListener != null) {
            tabStrip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (tabStrip.tabsContainer.getChildCount() == 0) {
            return;
        }
        tabStrip.tabsContainer.getChildAt(position).setSelected(true);
        if (tabStrip.delegatePageListener != null) {
            tabStrip.delegatePageListener.onPageSelected(position);
        }
    }
}
