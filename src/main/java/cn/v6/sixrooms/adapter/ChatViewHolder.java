package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 *  handy class avoiding to repeating calling findViewById() method
 * 
 * 
 */
class ChatViewHolder {

	public TextView messageText;
	/**
	 * Car row views, hidden whenever the bound message shows no car.
	 */
	RelativeLayout carLayout;
	ImageView carIcon;
	ImageView logoIcon;
	TextView idText;
	TextView typeText;
}
