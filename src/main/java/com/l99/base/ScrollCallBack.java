package com.l99.base;

import android.widget.AbsListView;

/**
 * Told when the list of a {@link BaseRefreshListFrag} changes its scroll state.
 */
public interface ScrollCallBack {
    void onScrollStateChanged(AbsListView view, int scrollState);
}
