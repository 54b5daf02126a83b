/*
 * Single callback taking an AbsListView and its new scroll state, in the platform's
 * OnScrollListener form.
 */
package com.l99.base;

import android.widget.AbsListView;

public interface ScrollListener {
	void onScrollStateChanged(AbsListView view, int scrollState);
}
