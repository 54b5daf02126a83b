/*
 * Caches one prop row's views, switch included, so recycled rows skip repeated lookups.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.widgets.phone.SwitchButton;

//房间座驾
class PropViewHolder {
	ImageView icon;
	TextView title;
	TextView subtitle;
	LinearLayout container;
	TextView label;
	TextView value;
	ImageView badge;
	SwitchButton switchButton;
}
