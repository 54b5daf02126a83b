/*
 * Holds the avatar and name views found once in a RecyclerView row, so binding code can set them
 * without repeated lookups.
 */
package com.l99.im_mqtt.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;

class MemberHolder extends RecyclerView.ViewHolder {
	protected final SimpleDraweeView mAvatar;
	protected final TextView mName;

	public MemberHolder(View itemView) {
		super(itemView);
		mAvatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
		mName = (TextView) itemView.findViewById(R.id.name);
	}
}
