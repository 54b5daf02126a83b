/*
 * Feeds a list of UserFull users into PinItem rows. newView inflates a row and prepares its avatar
 * once, and bindView gives each row its user.
 */
package com.l99.ui.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.ui.image.adapter.ArrayAdapter;

public class PinAdapter extends ArrayAdapter<UserFull> {

	public PinAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, UserFull data, ViewGroup parent, int viewType) {
		PinItem item = (PinItem) LayoutInflater.from(context).inflate(R.layout.item_pin_user, null);
		item.initAvatar();
		return item;
	}

	@Override
	public void bindView(View view, int position, UserFull data) {
		// A null entry skips setUser and leaves the row unchanged.
		if (data != null) {
			((PinItem) view).setUser(data);
		}
	}
}
