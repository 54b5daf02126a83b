package com.l99.ui.index;

import android.view.View;

/**
 * Click on the "to the newest" arrow: the list follows the newest broadcast again, jumps to the
 * bottom row and the arrow hides.
 */
class ToLatestClickListener implements View.OnClickListener {
    final HallFragment fragment;

    ToLatestClickListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scrollToLatest = true;
        fragment.mListView.requestFocusFromTouch();
        fragment.mListView.setSelection(fragment.mListView.getHeaderViewsCount() + fragment.broadcastList.size() - 1);
        fragment.bottomImage.setVisibility(View.GONE);
    }
}
