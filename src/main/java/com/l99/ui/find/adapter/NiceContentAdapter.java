/*
 * Has the same shape as NiceAdapter but uses another layout. NiceContentItem rows run initViews
 * when inflated and get each Guide with its position on bind.
 */
package com.l99.ui.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.nyx.data.dto.Guide;
import com.l99.ui.image.adapter.ArrayAdapter;

public class NiceContentAdapter extends ArrayAdapter<Guide> {
	private NiceContentItem item;

	public NiceContentAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, Guide data, ViewGroup parent, int viewType) {
		NiceContentItem item = (NiceContentItem) LayoutInflater.from(context).inflate(R.layout.item_nice_content, null);
		item.initViews();
		return item;
	}

	@Override
	public void bindView(View view, int position, Guide data) {
		// Null entries are not bound, so the row is left unchanged.
		if (data != null) {
			((NiceContentItem) view).bindData(data, position);
		}
	}
}
