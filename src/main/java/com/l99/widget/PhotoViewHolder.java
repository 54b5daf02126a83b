/*
 * Caches a row's photo and flag ImageViews for PhotoEditAdapter.
 */
package com.l99.widget;

import android.widget.ImageView;

public class PhotoViewHolder {
	final PhotoEditAdapter adapter;
	ImageView photoView;

	ImageView flagView;

	public PhotoViewHolder(PhotoEditAdapter adapter) {
		this.adapter = adapter;
	}
}
