/*
 * Holds one gift row's icons and texts so they are looked up once.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GiftViewHolder {
	ImageView leftIcon;
	ImageView rightIcon;
	TextView nameText;
	ImageView badgeIcon;
	TextView priceText;
	TextView levelText;
}
