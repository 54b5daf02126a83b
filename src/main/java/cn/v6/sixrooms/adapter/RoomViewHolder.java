/*
 * Caches one room row's avatar, name, content text and layout for reuse.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RoomViewHolder {
	ImageView avatarIcon;
	TextView nameText;
	TextView contentText;
	RelativeLayout itemLayout;
}
