/*
 * Follows the same pattern as PinAdapter, but for Guide.Like entries shown in PinNewItem rows. The
 * avatar is set up when a row is inflated, and setLike fills the row on every bind.
 */
package com.l99.ui.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.nyx.data.dto.Guide;
import com.l99.ui.image.adapter.ArrayAdapter;

public class PinNewAdapter extends ArrayAdapter<Guide.Like> {

	public PinNewAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, Guide.Like datalike, ViewGroup parent, int viewType) {
		PinNewItem item = (PinNewItem) LayoutInflater.from(context).inflate(R.layout.item_pin_user_new, null);
		item.initAvatar();
		return item;
	}

	@Override
	public void bindView(View view, int position, Guide.Like datalike) {
		// Null likes are skipped, so the row is left unchanged.
		if (datalike != null) {
			((PinNewItem) view).setLike(datalike);
		}
	}
}
