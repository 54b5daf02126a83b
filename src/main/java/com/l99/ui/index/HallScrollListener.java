package com.l99.ui.index;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scrolling of the hall list: while the last row is in view, new broadcasts keep the list at the
 * bottom and the "to the newest" arrow is hidden; scrolled up, new broadcasts leave the list where
 * it is (appendInfo then shows the arrow). State changes still go to the base class's callback.
 */
class HallScrollListener implements AbsListView.OnScrollListener {
    final HallFragment fragment;

    HallScrollListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.mOnScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list counts as being at the bottom.
        boolean atBottom = totalItemCount == 0 || firstVisibleItem + visibleItemCount >= totalItemCount;
        fragment.scrollToLatest = atBottom;
        if (atBottom && fragment.bottomImage != null) {
            fragment.bottomImage.setVisibility(View.GONE);
        }
    }
}
