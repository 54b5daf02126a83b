/*
 * Sends the pull-to-refresh footer trigger to a WeiBoRefreshListener to load the next page.
 * Callers end the footer animation with onLoadMoreComplete.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 微博图片列表的容器: PullToRefreshView, 上拉到底时通知 WeiBoRefreshListener 加载下一页。
 */
public class WeiBoListView extends PullToRefreshView {
	private WeiBoRefreshListener footerListener;

	public WeiBoListView(Context context) {
		super(context);
	}

	public WeiBoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFooterRefreshListener(WeiBoRefreshListener listener) {
		this.footerListener = listener;
	}

	/**
	 * Call once the page has loaded, or the footer spinner keeps running.
	 */
	public void onLoadMoreComplete() {
		onFooterRefreshComplete();
	}

	@Override
	protected void fireFooterRefresh() {
		// With no listener set, the base class handles the pull-up.
		if (footerListener != null) {
			footerListener.onRefresh(this);
		} else {
			super.fireFooterRefresh();
		}
	}
}
