/*
 * Builds the rows of a user list. Each row is a UserItem inflated from a layout, and its child
 * views are bound once when it is created. On each bind the row gets its BedUser and the shared
 * long-click listener.
 */
package com.l99.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.nyx.data.dto.BedUser;
import com.l99.ui.image.adapter.BaseListAdapter;

public class UserAdapter extends BaseListAdapter<BedUser> {

	public UserAdapter(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context, BedUser item, ViewGroup parent, int position) {
		UserItem view = (UserItem)LayoutInflater.from(context).inflate(R.layout.item_user_list, null);
		view.bindViews();
		return view;
	}

	@Override
	public void bindView(View view, int position, BedUser item) {
		// A null item leaves the row as it was, still showing whatever user it held before.
		if (item != null) {
			((UserItem)view).setUser(item);
			view.setOnLongClickListener(longClickListener);
		}
	}
	
	View.OnLongClickListener longClickListener;
}
