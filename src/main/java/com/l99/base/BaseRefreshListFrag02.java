/*
 * Builds a FrameLayout holding a pull-to-refresh ListView and a header view stacked on top of it.
 * Pulling down calls onRefreshAgain and pulling up calls onRefreshMore. Each subclass must call
 * refreshComplete when its load ends, or the refresh indicator stays visible. The header's fields
 * are found before initListView runs, so subclasses can use them from there.
 */
package com.l99.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.l99.bed.R;

/**
 * Pull-to-refresh list fragment with a sticky copy of the list's filter header (mTopHeader) over
 * the list, hidden until the subclass shows it. A pull from the top calls onRefreshAgain, a pull
 * from the bottom onRefreshMore; refreshComplete ends the refreshing state.
 */
public abstract class BaseRefreshListFrag02 extends BaseFrag {

    protected PullToRefreshListView mPullRefreshListView;
    public ListView mListView;
    protected View mTopHeader;
    protected View mHeaderFilter;
    protected TextView mHeaderTitle;
    protected TextView mHeaderCondition;

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A FrameLayout stacks its children, which lets the header view lie over the top of the
        // list instead of pushing it down.
        FrameLayout root = new FrameLayout(mActivity);
        mPullRefreshListView = new PullToRefreshListView(mActivity);
        // BOTH turns on both pull directions, which the OnRefreshListener2 below needs so it can
        // tell a pull down from a pull up.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        root.addView(mPullRefreshListView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFadingEdgeLength(0);

        // Passing root as the parent gives the header its layout attributes, while attachToRoot
        // false leaves adding it to the explicit addView below.
        mTopHeader = inflater.inflate(R.layout.nearby_people_list_head, root, false);
        mHeaderFilter = mTopHeader.findViewById(R.id.go_filter_text);
        mHeaderTitle = (TextView) mTopHeader.findViewById(R.id.nearby_title);
        mHeaderCondition = (TextView) mTopHeader.findViewById(R.id.search_conditional);
        // The header starts GONE, so nothing covers the list until a subclass makes it visible.
        mTopHeader.setVisibility(View.GONE);
        // The header is added after the list, so it is drawn on top of it.
        root.addView(mTopHeader, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefreshAgain();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefreshMore();
            }
        });

        // This call comes last, after the list, header and refresh listener all exist, so a
        // subclass can use any of these fields inside initListView.
        initListView(inflater, mListView, container);
        return root;
    }

    /**
     * Sets up the list (adapter, headers, listeners) once the views exist.
     */
    protected abstract void initListView(LayoutInflater inflater, ListView listView, ViewGroup container);

    protected abstract void onRefreshAgain();

    protected abstract void onRefreshMore();

    public void refreshComplete() {
        // Before getContainerView has run, this does nothing.
        if (mPullRefreshListView != null) {
            mPullRefreshListView.onRefreshComplete();
        }
    }
}
