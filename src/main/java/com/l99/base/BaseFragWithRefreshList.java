/*
 * Abstract fragment that builds a pull-to-refresh list and maps its gestures onto subclass hooks:
 * pulling down calls refreshData and pulling up calls loadMore. The subclass must call
 * onRefreshComplete when loading ends to hide the indicator. getContainerView inflates the layout,
 * configures the list, then hands the inner ListView to setupListView for adapters and headers. An
 * optional ScrollCallback hears whether the list has moved past its first rows.
 */
package com.l99.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;

/**
 * 带有下拉刷新的列表fragment
 */
public abstract class BaseFragWithRefreshList extends BaseFrag implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * An empty marker instance that subclasses can use; the interface declares no methods.
     */
    protected NoOpCallback emptyCallback = new NoOpCallback() {

    };

    protected View containerView;

    protected ScrollCallback scrollCallback;
    protected PullToRefreshListView refreshList;
    protected ListView listView;

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = inflater.inflate(R.layout.base_frag_with_list, null);
        refreshList = (PullToRefreshListView) containerView.findViewById(R.id.list_refresh);
        refreshList.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        refreshList.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
        refreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel("加载中...");
        refreshList.setOnRefreshListener(this);
        refreshList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int position, int i1, int i2) {
                if (BaseFragWithRefreshList.this.scrollCallback != null) {
                    // position is the first visible item, and anything beyond item 1 counts as
                    // scrolled down: e.g. 2 fires onScrollDown, while 0 or 1 fire onScrollUp. The
                    // callback fires on every scroll event, not only when the direction changes.
                    if (position > 1) {
                        BaseFragWithRefreshList.this.scrollCallback.onScrollDown();
                    } else if (position <= 1) {
                        BaseFragWithRefreshList.this.scrollCallback.onScrollUp();
                    }
                }
            }
        });
        // BOTH enables pull-down refresh and pull-up loading; setPullFromStartMode can later
        // narrow this to refresh only.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshList.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setFadingEdgeLength(0);
        // Runs last, after the list is configured, so subclass setup works on the final ListView.
        setupListView(inflater, listView, container);
        return containerView;
    }

    protected void setPullFromStartMode() {
        if (refreshList != null) {
            refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    protected abstract void setupListView(LayoutInflater inflater, ListView listView, ViewGroup container);

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }

    protected abstract void refreshData();

    protected abstract void loadMore();

    protected void onRefreshComplete() {
        // Uses refreshList, which is set in getContainerView, so call it only after the view
        // exists.
        refreshList.onRefreshComplete();
    }

    protected interface NoOpCallback {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected interface ScrollCallback {
        void onScrollDown();

        void onScrollUp();
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView headerView) {

    }
}
