package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可加载更多的下拉刷新: PullToRefreshView, 刷新和加载通知 MoreWidgetRefreshListener / MoreWidgetLoadListener。
 */
public class PullToRefreshMoreWidget extends PullToRefreshView {
	private MoreWidgetRefreshListener refreshListener;
	private MoreWidgetLoadListener loadListener;

	public PullToRefreshMoreWidget(Context context) {
		super(context);
	}

	public PullToRefreshMoreWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(MoreWidgetRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnLoadMoreListener(MoreWidgetLoadListener listener) {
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
