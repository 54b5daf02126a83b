/*
 * Fragment base whose content is a pull-to-refresh header grid inflated from a layout with
 * nearby-people title, filter and empty-state views. Refreshing is enabled in both directions with
 * this fragment as listener, so subclasses implement the pull-down and pull-up callbacks and call
 * finishRefresh when loading ends. setupGridView lets the subclass configure the grid. A scroll
 * listener then compares an estimated scroll offset with a threshold to drive backToTopHelper.
 */
package com.l99.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.photos.views.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;

public abstract class BaseRefreshGridViewFrag extends BaseFrag implements uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener, OnRefreshListener2<HeaderGridView> {
    protected PullToRefreshHeaderGridView pullRefreshView;
    protected View emptyView;
    protected TextView filterView, noPeopleText;
    protected RelativeLayout peopleTitleLayout;
    protected ImageView noPeopleImage;
    protected HeaderGridView gridView;
    protected VisibilityListener backToTopHelper;

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View gridViewContainer = inflater.inflate(R.layout.frag_grid_view, null);

        emptyView = gridViewContainer.findViewById(R.id.account_empty_view);
        noPeopleText = (TextView) gridViewContainer.findViewById(R.id.tv_no_people);
        noPeopleImage = (ImageView) gridViewContainer.findViewById(R.id.iv_no_people);
        peopleTitleLayout = (RelativeLayout) gridViewContainer.findViewById(R.id.rl_nearby_people_title);
        filterView = (TextView) gridViewContainer.findViewById(R.id.tv_nearby_filter);
        // The null check lets a layout leave out the empty view. When present, it gets fixed text
        // and image here.
        if (emptyView != null) {
            ((TextView) emptyView.findViewById(R.id.tv_no_people)).setText("附近没有人？稍后再试吧...");
            ((ImageView)emptyView.findViewById(R.id.iv_no_people)).setImageResource(R.drawable.no_more_charm);
        }

        pullRefreshView = (PullToRefreshHeaderGridView) gridViewContainer.findViewById(R.id.gv_refresh);
        pullRefreshView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        pullRefreshView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
        pullRefreshView.getLoadingLayoutProxy(true, false).setRefreshingLabel("加载中...");

        // BOTH enables pull-down and pull-up. With an OnRefreshListener2 the library reports each
        // direction to its own callback.
        pullRefreshView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        pullRefreshView.setOnRefreshListener(this);

        gridView = pullRefreshView.getRefreshableView();
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setFadingEdgeLength(0);

        // setupGridView runs before the scroll listener below is set, so a scroll listener the
        // subclass sets there is replaced.
        setupGridView(inflater,gridView,container);

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(backToTopHelper != null){
                    // The threshold is 152dp. onShow or onHide is called on every scroll callback,
                    // not only when the state changes.
                    if(getScrollY() > CommonUtils.dpToPx(152.0F)){
                        backToTopHelper.onShow();
                    } else{
                        backToTopHelper.onHide();
                    }
                }
            }
        });
        return gridViewContainer;
    }

    /** 返回GridView的纵向滚动距离*/
    public int getScrollY(){
        // The offset is estimated as if every row had the first visible child's height. Example:
        // first visible position 4, child height 200 and child top -50 give 4 * 200 + 50 = 850.
        // The result is 0 when the grid has no children.
        int top = 0,scrollY = 0;
        int height = 0;
        View child = gridView.getChildAt(0);
        if(child != null){
            int firstVisiblePosition = gridView.getFirstVisiblePosition();
            height = child.getHeight();
            top = -child.getTop();
            scrollY = firstVisiblePosition * height + top;
        }
        return scrollY;
    }


    protected abstract void setupGridView(LayoutInflater inflater, HeaderGridView grid, ViewGroup container);

    protected void finishRefresh(){
        // Ends the refreshing state for either pull direction.
        pullRefreshView.onRefreshComplete();
    }
}
