/*
 * Base page for a pull-to-refresh list with an overlay that can show a "no data" message.
 * getContainerView inflates base_refresh_frag_list, allows only pull-down refresh, gives
 * subclasses the widget through setSelf and the inner ListView through setAdapter, and starts
 * refreshing once the view exists. A pull-down first calls onRefresh and then onRefreshAgain; a
 * load-more calls onRefreshMore. The empty-view and next-refresh-time methods are helpers that
 * subclasses call after their loads finish.
 */
package com.l99.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.l99.widget.LazyListView;
import com.l99.widget.LoadMoreListener;

/**
 * 可显示无数据界面的BaseFrag
 * 
 */
public abstract class BaseRefreshListFragWithEmpty extends BaseFrag {
	/**
	 * 下拉刷新列表
	 */
	protected LazyListView pullToRefreshListView;
	/**
	 * 列表本身
	 */
	protected ListView mListView;
	/**
	 * 无数据提示布局
	 */
	private View mEmptyView;
	/**
	 * 无数据提示文本控件
	 */
	private TextView mEmptyTextView;
	
	/**
	 * Shows the next refresh time; it is written only by setFinishRefreshForRich.
	 */
	protected TextView mNextRefreshTime;
	
	protected View rootView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	useBackground = false;
	}

	@Override
	protected View getContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent; the empty view and the refresh-time label are looked up from
		// this root, so the layout must contain both.
		rootView = inflater.inflate(R.layout.base_refresh_frag_list, null);
			
		mEmptyView = rootView.findViewById(R.id.empty_view);
		mEmptyTextView = (TextView) mEmptyView.findViewById(R.id.empty_text);
		mNextRefreshTime = (TextView) rootView.findViewById(R.id.tv_next_refresh_time);

		pullToRefreshListView = (LazyListView) rootView.findViewById(R.id.list_refresh);
		// Only pulling from the top is enabled; loading more is driven by the list's own
		// LoadMoreListener instead of a pull-up gesture.
		pullToRefreshListView.setMode(Mode.PULL_FROM_START);
		setOnRefreshListener(pullToRefreshListView);
		// Runs before the ListView settings and setAdapter, so a subclass can adjust the widget
		// before any adapter is attached.
		setSelf(pullToRefreshListView);
		mListView = pullToRefreshListView.getRefreshableView();
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(null);
		
		setAdapter(inflater, mListView, container);
		return rootView;
	}

	/**
	 * 获取更新和加载更多的项目数据
	 */
	private void setOnRefreshListener(LazyListView pullToRefreshListView) {
		// Set a listener to be invoked when the list should be refreshed.
		pullToRefreshListView.setOnPullListener(new LoadMoreListener() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				BaseRefreshListFragWithEmpty.this.onRefresh(refreshView);
				// The onRefresh hook always runs before onRefreshAgain, so a subclass can reset
				// state before the reload starts.
				onRefreshAgain();
			}

			@Override
			public void loadMore() {
				onRefreshMore();
			}
		});

	}

	/**
	 * Hook for a page to adjust the pull-to-refresh list once it is found, before the adapter is set.
	 */
	protected void setSelf(PullToRefreshListView self) {
	}

	/**
	 * Told of each pull-down, before onRefreshAgain reloads.
	 */
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	protected abstract void setAdapter(LayoutInflater inflater, ListView lv,
			ViewGroup container);

	protected abstract void onRefreshAgain();

	protected abstract void onRefreshMore();

	/**
	 * 显示无数据视图
	 * 
	 * @param show
	 * @param msg
	 */
	public void showEmptyDataView(boolean show, String msg) {
		// Passing null for msg keeps whatever text the empty view already shows.
		if (show) {
			mEmptyView.setVisibility(View.VISIBLE);
			if (msg != null)
				mEmptyTextView.setText(msg);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}

	protected void setNotifyHasMore(boolean isMore) {
		pullToRefreshListView.setFooterLoading(isMore);
	}

	/**
	 * hideIfSmall is passed straight to the list's setLoadingState along with isMore.
	 */
	protected void setNotifyHasMore(boolean isMore, boolean hideIfSmall) {
		pullToRefreshListView.setLoadingState(isMore, hideIfSmall);
	}

	protected void setRefreshing() {
		// The no-argument form uses the library's default of scrolling the header into view while
		// refreshing.
		pullToRefreshListView.setRefreshing();
	}

	public void setFinishRefresh() {
		pullToRefreshListView.onRefreshComplete();
	}

	/**
	 * Ends the refresh and shows the next refresh time. A non-empty refreshTime is cut to
	 * characters 11 to 15, so a string laid out as "yyyy-MM-dd HH:mm:ss" gives "HH:mm". A null or
	 * empty value falls back to the time string from CommonUtils.getTimeAfterFiveMinutes.
	 */
	public void setFinishRefreshForRich(String refreshTime) {
		setFinishRefresh();
		// 取时间串中的 HH:mm 部分
		String hhmm = refreshTime != null && refreshTime.length() > 0
				? new StringBuilder().append(refreshTime).subSequence(11, 16).toString()
				: CommonUtils.getTimeAfterFiveMinutes();
		mNextRefreshTime.setText(getString(R.string.next_refresh_time, hhmm));
	}
	
	public void showEmptyView() {
		mEmptyView.setVisibility(View.VISIBLE);
	}
	
	public void hideEmptyView() {
		mEmptyView.setVisibility(View.GONE);
	}
	
	public void setEmptyViewText(CharSequence msg) {
		// Empty or null text is ignored, and so is the call when the text view has not been found
		// yet.
		if(!TextUtils.isEmpty(msg) && mEmptyTextView != null) {
			mEmptyTextView.setText(msg);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Refreshing starts as soon as the view exists, so the first load is triggered together
		// with the header animation.
		setRefreshing();
		return view;
	}
}
