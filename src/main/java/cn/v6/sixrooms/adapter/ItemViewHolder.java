package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Handy class avoiding to repeating calling findViewById method
 * 
 * 
 */
class ItemViewHolder {

	public ImageView icon;

	public TextView titleText;

	public TextView subText;
	
	public TextView countText;
}
