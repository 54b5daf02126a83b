/*
 * Callback handed the PullToRefreshView that triggered a pull-up refresh.
 */
package com.l99.widget;

public interface PullUpRefreshListener {
	public void onRefresh(PullToRefreshView pullview);
}
