/*
 * Keeps the avatar view of one same-bed row so SameBedAdapter finds it once per holder instead of
 * on every bind.
 */
package com.l99.dashboard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;

class PersonViewHolder extends RecyclerView.ViewHolder{

	protected SimpleDraweeView avatar;

	public PersonViewHolder(View itemView) {
		super(itemView);
		avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
	}
}
