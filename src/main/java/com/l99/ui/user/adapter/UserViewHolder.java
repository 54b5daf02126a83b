/*
 * Keeps a list row's name, info and avatar views together with the ShowHistoryAdapter that made
 * the holder.
 */
package com.l99.ui.user.adapter;

import android.widget.TextView;

import com.l99.widget.ArcFourConnerAvatarImageView;

class UserViewHolder {
    public TextView nameView;
    public TextView infoView;
    public ArcFourConnerAvatarImageView avatarView;
	final ShowHistoryAdapter adapter;
	UserViewHolder( ShowHistoryAdapter adapter ){
		this.adapter = adapter;
	}
}
