/*
 * Base page for an ExpandableListView that can be pulled from both ends. getContainerView inflates
 * refresh_expandablelistview_frag, finds the views and sets up the pull labels in initViews,
 * registers this fragment as the two-way refresh listener, and then calls setAdapter. A pull-down
 * calls onPullDownRefresh and a pull-up calls onPullUpRefresh. Subclasses call onRefreshComplete
 * when a load finishes so the indicator is reset.
 */
package com.l99.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.UserInfoPresentHorizontalListView;

/**
 * 封装Listview ,无headerView及footerview
 * 
 */
public abstract class CSBaseRefreshExpandableListViewFrag extends BaseFrag
		implements OnRefreshListener2<ExpandableListView> {

	/**
	 * Set in initViews; bindListeners and setAdapter run after it and depend on it being assigned.
	 */
	public PullToRefreshExpandableListView pullToRefreshView;
	protected ExpandableListView expandableListView;
	protected UserInfoPresentHorizontalListView presentHorizontalList;
	protected RelativeLayout categoryLayout;
	protected LinearLayout addAlbumLayout;
	protected LayoutInflater inflater;
	private View rootView;

	/**
	 * 执行下拉刷新操作
	 */
	protected abstract void onPullDownRefresh();

	/**
	 * 执行上拉刷新操作
	 */
	protected abstract void onPullUpRefresh();

	/**
	 * 为ListView设置Adapter
	 * 
	 */
	protected abstract void setAdapter(LayoutInflater inflater, ExpandableListView contentLV,
			ViewGroup container);


	/**
	 * 设置统一的header
	 */
	@Override
	protected abstract void setHeaderTop(HeaderBackTopView headerBackTopView);


	@Override
	protected View getContainerView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		
		this.inflater = inflater;
		// Inflated against the container without attaching, so the container's layout parameters
		// apply while the fragment machinery adds the view.
		rootView = inflater.inflate(R.layout.refresh_expandablelistview_frag,container, false);
		// Must run before bindListeners and setAdapter, which use pullToRefreshView and
		// expandableListView.
		initViews();
		bindListeners();
		setAdapter(inflater, expandableListView, container);
		
		return rootView;
	}
	
	private void initViews() {		
		presentHorizontalList = (UserInfoPresentHorizontalListView) rootView.findViewById(R.id.fm_category);
		categoryLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fm_category);
		pullToRefreshView = (PullToRefreshExpandableListView) rootView.findViewById(R.id.pull_to_refresh_expandlistview);
		addAlbumLayout = (LinearLayout) rootView.findViewById(R.id.add_album);
		// Both ends are enabled, so onPullDownToRefresh and onPullUpToRefresh can each fire.
		pullToRefreshView.setMode(Mode.BOTH);
		// The (false, true) proxy covers only the bottom loading layout, so these pull, release
		// and refreshing labels change the pull-up footer and leave the top header as it is.
		pullToRefreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		pullToRefreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载...");
		pullToRefreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
		// The list stays scrollable while a refresh is running.
		pullToRefreshView.setScrollingWhileRefreshingEnabled(true);
		expandableListView = pullToRefreshView.getRefreshableView();
		//取消滚动条
		expandableListView.setVerticalScrollBarEnabled(false);
		expandableListView.setFadingEdgeLength(0);
	

	}


	private void bindListeners() {
		pullToRefreshView.setOnRefreshListener(this);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		onPullDownRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		onPullUpRefresh();

	}

	/**
	 * Resets the header or footer after a load; without this call the widget stays in its
	 * refreshing state.
	 */
	public void onRefreshComplete() {
		pullToRefreshView.onRefreshComplete();
	}
	
}
