package com.l99.ui.index;

import android.view.View;

/**
 * Click on the "to the newest" arrow: the list follows the newest broadcast again, jumps to the
 * bottom row and the arrow hides.
 */
class HallFragment$8 implements View.OnClickListener {
    final HallFragment host;

    HallFragment$8(HallFragment hallfragment) {
        host = hallfragment;
    }

    @Override
    public void onClick(View view) {
        host.scrollToLatest = true;
        host.mListView.requestFocusFromTouch();
        host.mListView.setSelection(host.mListView.getHeaderViewsCount() + host.broadcastList.size() - 1);
        host.bottomImage.setVisibility(View.GONE);
    }
}
