/*
 * Row holder base that keeps the GuideAdapter passed in by createItemHolder alongside the row
 * view.
 */
package com.l99.ui.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GuideViewHolder extends RecyclerView.ViewHolder {
	final GuideAdapter adapter;  //RecyclerView适配器

	public GuideViewHolder(GuideAdapter adapter, View itemView) {
		super(itemView);

		this.adapter = adapter;
	}
}
