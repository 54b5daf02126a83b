/*
 * Holds the single ImageView of one picture row for reuse.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;

//房间--显示个人图片所需要的
/**
 * 房间的个人图片的ViewHolder
 * 
 */
class PicViewHolder {
	ImageView image;
}
