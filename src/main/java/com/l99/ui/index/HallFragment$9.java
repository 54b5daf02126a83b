package com.l99.ui.index;

import android.widget.AbsListView;

/**
 * Scrolling of the hall list: while the last row is in view, new broadcasts keep the list at the
 * bottom and the "to the newest" arrow is hidden; scrolled up, new broadcasts leave the list where
 * it is (appendInfo then shows the arrow). State changes still go to the base class's callback.
 */
class HallFragment$9 implements AbsListView.OnScrollListener {
    final HallFragment host;

    HallFragment$9(HallFragment hallfragment) {
        host = hallfragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        host.mOnScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list counts as being at the bottom.
        boolean atBottom = totalItemCount == 0 || firstVisibleItem + visibleItemCount >= totalItemCount;
        host.scrollToLatest = atBottom;
        if (atBottom && host.bottomImage != null) {
            host.bottomImage.setVisibility(android.view.View.GONE);
        }
    }
}
