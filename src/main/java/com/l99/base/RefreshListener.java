/*
 * Two no-argument callbacks, onRefresh and onLoadMore, for refresh and paging events.
 */
package com.l99.base;

public interface RefreshListener
{
	void onRefresh();

	void onLoadMore();
}
