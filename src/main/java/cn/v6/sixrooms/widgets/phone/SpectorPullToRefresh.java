/*
 * Sends pull-to-refresh header and footer triggers to the spectator page's own listener types.
 * When no listener is set, it falls back to the base view's default behaviour. stopRefresh and
 * stopLoadMore end the matching animation.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 观众页的下拉刷新/上拉加载: PullToRefreshView, 刷新和加载通知 SpectorRefreshListener / SpectorLoadListener。
 */
public class SpectorPullToRefresh extends PullToRefreshView {
	private SpectorRefreshListener refreshListener;
	private SpectorLoadListener loadListener;

	public SpectorPullToRefresh(Context context) {
		super(context);
	}

	public SpectorPullToRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(SpectorRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnLoadMoreListener(SpectorLoadListener listener) {
		this.loadListener = listener;
	}

	@Override
	protected void fireHeaderRefresh() {
		// If no listener is registered, the base class handles the pull.
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		} else {
			super.fireHeaderRefresh();
		}
	}

	@Override
	protected void fireFooterRefresh() {
		if (loadListener != null) {
			loadListener.onLoadMore(this);
		} else {
			super.fireFooterRefresh();
		}
	}

	/**
	 * Must be called after every header refresh, or the spinner stays visible.
	 */
	public void stopRefresh() {
		onHeaderRefreshComplete();
	}

	public void stopLoadMore() {
		onFooterRefreshComplete();
	}
}
