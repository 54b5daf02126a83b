package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 观众列表的下拉刷新/上拉加载: PullToRefreshView, 刷新和加载通知 SpectatorListRefreshListener / SpectatorListLoadListener。
 */
public class SpectatorListView extends PullToRefreshView {
	private SpectatorListRefreshListener refreshListener;
	private SpectatorListLoadListener loadListener;

	public SpectatorListView(Context context) {
		super(context);
	}

	public SpectatorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(SpectatorListRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnLoadMoreListener(SpectatorListLoadListener listener) {
		this.loadListener = listener;
	}

	@Override
	protected void fireHeaderRefresh() {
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
}
