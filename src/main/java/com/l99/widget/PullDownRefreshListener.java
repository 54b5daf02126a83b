/*
 * Callback handed the PullToRefreshView that triggered a pull-down refresh.
 */
package com.l99.widget;

public interface PullDownRefreshListener {
	public void onRefresh(PullToRefreshView pullview);
}
