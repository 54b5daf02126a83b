package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只有下拉刷新的 PullToRefreshView, 刷新通知 PullToRefreshWidgetListener。
 */
public class PullToRefreshWidget extends PullToRefreshView {
	private PullToRefreshWidgetListener refreshListener;

	public PullToRefreshWidget(Context context) {
		super(context);
		setFooterEnabled(false);
	}

	public PullToRefreshWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFooterEnabled(false);
	}

	public void setOnRefreshListener(PullToRefreshWidgetListener listener) {
		this.refreshListener = listener;
	}

	@Override
	protected void fireHeaderRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		} else {
			super.fireHeaderRefresh();
		}
	}
}
