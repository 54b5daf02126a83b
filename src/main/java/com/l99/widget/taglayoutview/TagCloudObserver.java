/*
 * Rebuilds all of a TagCloudLayout's children whenever its adapter reports changed data;
 * invalidation only runs the default DataSetObserver behavior.
 */
package com.l99.widget.taglayoutview;

import android.database.DataSetObserver;

/**
 * Observes changes in TagCloudLayout dataset.
 * 用来响应TagCloudLayout表现的数据的修改
 */
class TagCloudObserver extends DataSetObserver {
	final TagCloudLayout layout;

	TagCloudObserver(TagCloudLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onChanged() {
		// populateViews queries the adapter again from scratch, so every tag view is recreated.
		layout.populateViews();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
	}
}
