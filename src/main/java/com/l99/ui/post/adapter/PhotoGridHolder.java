/*
 * Caches the two subviews of one photo-grid cell so PhotoGridAdapter does not look them up again
 * on recycle.
 */
package com.l99.ui.post.adapter;

import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

class PhotoGridHolder {
	SimpleDraweeView image;
	ImageView selectIcon;
	final PhotoGridAdapter adapter;

	PhotoGridHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}
}
