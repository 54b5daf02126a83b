/*
 * Shows users as PinItem rows: each view is inflated and set up once, then filled by bind on every
 * reuse. A null user returns early, so the recycled row keeps showing its previous user.
 */
package com.l99.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.ui.image.adapter.BaseListAdapter;

public class PinUserAdapter extends BaseListAdapter<UserFull> {

	public PinUserAdapter(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context, UserFull data, ViewGroup parent, int position) {
		PinItem view = (PinItem) LayoutInflater.from(context).inflate(R.layout.item_pin_user, null);
		view.initViews();
		return view;
	}

	@Override
	public void bindView(View convertView, int position, UserFull data) {
		if (null == data) {
			return;
		}
		((PinItem) convertView).bind(data);
	}

}
