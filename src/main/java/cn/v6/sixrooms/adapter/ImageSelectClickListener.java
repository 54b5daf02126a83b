/*
 * Marks one photo in a grid as chosen: a click reports its position to the adapter's activity,
 * resets the previous choice's select image to transparent and shows the select drawable on this
 * row.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

import cn.v6.sixrooms.ColorRes;
import cn.v6.sixrooms.DrawableIds;

class ImageSelectClickListener implements View.OnClickListener {
	private final PhotoGridHolder imageHolder;
	final PhotoGridAdapter parent;
	private final int position;

	ImageSelectClickListener(PhotoGridAdapter parent,
			int position, PhotoGridHolder imageHolder) {
		this.parent = parent;
		this.position = position;
		this.imageHolder = imageHolder;
	}

	@Override
	public void onClick(View v) {
		parent.activity.setSelectedIndex(position);
		if (parent.selectedImage != null) {
			parent.selectedImage.setImageResource(ColorRes.transparent);
		}
		imageHolder.selectImage.setImageResource(DrawableIds.rooms_third_album_picture_select);
		// Storing this view lets the next click clear its marker.
		parent.selectedImage = imageHolder.selectImage;
	}
}
