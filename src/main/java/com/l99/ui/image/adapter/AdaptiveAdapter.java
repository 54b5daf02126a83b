/*
 * Adapts the list adapter to an AdaptiveLayout, so a data change tells the layout to refresh its
 * views. Views are not created or bound here, and the item count is read straight from the items
 * list.
 */
package com.l99.ui.image.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.l99.dovebox.common.widget.AdaptiveLayout;

public class AdaptiveAdapter<T> extends BaseListAdapter<T> {
	private AdaptiveLayout layout;
	
	protected AdaptiveAdapter() {
		super(null);
	}
	
	public void setLayout(AdaptiveLayout layout) {
		this.layout = layout;
	}
	
	public int getSize() {
		// Unlike getCount, this ignores dataValid, so items set through updateItems or setItems
		// are counted even when marked invalid.
		return items != null && items.size() > 0  ? items.size() : 0;
	}
	
	@Override
	public void notifyDataSetChanged() {
		layout.refreshViews();
	}

	@Override
	public View createView(Context context, T item, ViewGroup parent, int position) {
		return null;
	}
	
	@Override
	public void bindView(View view, int index, T item) {
		// nothing to do
	}
	
}
