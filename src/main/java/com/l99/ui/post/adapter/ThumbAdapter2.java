/*
 * Supplies ThumbnailItem2 views for a list of image strings, with no per-adapter options.
 */
package com.l99.ui.post.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.l99.ui.image.adapter.ArrayAdapter;

public class ThumbAdapter2 extends ArrayAdapter<String>{
	
	public ThumbAdapter2(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, String data, ViewGroup parent, int type) {
		ThumbnailItem2 view = new ThumbnailItem2(context);
		view.initResource();
		return view;
	}

	/**
	 * Creation only initializes resources, and each bind passes just the string to rebind.
	 */
	@Override
	public void bindView(View view, int position, String data) {
		((ThumbnailItem2) view).rebind(data);
	}

}
