/*
 * Caches a title row's text view for reuse across bindings.
 */
package cn.v6.sixrooms.adapter;

import android.widget.TextView;

class TitleViewHolder {
	TextView titleView;
}
