/*
 * Supplies grid cells for a list of string values. Each cell is a timeline photo item with a fixed
 * 154 by 154 size and the photo background turned on, and bindView passes the string to loadPhoto
 * on the reused view.
 */
package com.l99.ui.timeline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.l99.ui.dashboard.adapter.PhotosItem;
import com.l99.ui.image.adapter.AdaptiveLayoutAdapter;

public class ItemGridAdapter extends
		AdaptiveLayoutAdapter<String> {

	public ItemGridAdapter(Context context) {
		super(context, null);
	}

	@Override
	public View newView(Context context, String data, ViewGroup root, int layout) {
		PhotosItemTimeLine photoItem = new PhotosItemTimeLine(context, null);
		photoItem.setItemWidthHeight(154, 154);
		photoItem.setPhotosBackGround(true);
		return photoItem;
	}

	@Override
	public void bindView(View view, int position, String data) {
		PhotosItem item = (PhotosItem) view;
		item.loadPhoto(1, 1, data, false, false);

	}

}
