package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 回复列表的下拉刷新/上拉加载: PullToRefreshView, 刷新和加载通知 ReplyListRefreshListener / ReplyListLoadListener。
 */
public class ReplyWeiBoListView extends PullToRefreshView {
	private ReplyListRefreshListener refreshListener;
	private ReplyListLoadListener loadListener;

	public ReplyWeiBoListView(Context context) {
		super(context);
	}

	public ReplyWeiBoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(ReplyListRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnLoadMoreListener(ReplyListLoadListener listener) {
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
