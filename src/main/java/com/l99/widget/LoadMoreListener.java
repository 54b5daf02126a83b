package com.l99.widget;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Listener of a {@link LazyListView}: onRefresh on a pull from the top, loadMore when the last
 * item shows while the loading footer is on.
 */
public interface LoadMoreListener {

    void onRefresh(PullToRefreshBase<ListView> refreshView);

    void loadMore();
}
