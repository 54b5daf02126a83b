/*
 * Shows Guide items in NiceItem rows. Each inflated row runs initView once, and bindView passes
 * the item together with its list position.
 */
package com.l99.ui.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.nyx.data.dto.Guide;
import com.l99.ui.image.adapter.ArrayAdapter;

public class NiceAdapter extends ArrayAdapter<Guide> {
	private NiceItem item;

	public NiceAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, Guide data, ViewGroup parent, int viewType) {
		NiceItem item = (NiceItem) LayoutInflater.from(context).inflate(R.layout.item_nice_jingxuan, null);
		item.initView();
		return item;
	}

	@Override
	public void bindView(View view, int position, Guide data) {
		// A null Guide skips binding and leaves the row unchanged.
		if (data != null) {
			((NiceItem) view).bindData(data, position);
		}
	}
}
