/*
 * Caches the row views that UserListAdapter.getView looks up once per inflated row, plus a
 * reference to that adapter.
 */
package com.l99.dashboard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class ViewHolder {
	final UserListAdapter adapter;

	ViewHolder(UserListAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView vipIcon;
	SimpleDraweeView avatar;
	TextView nameView;
	public ImageView genderIcon;
	public ImageView levelIcon;
}
