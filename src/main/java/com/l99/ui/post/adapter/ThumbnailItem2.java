package com.l99.ui.post.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.l99.bed.R;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.PerfectImageLoader;

/**
 * Built in code or from layout XML; initResource fills it with the thumbnail row and rebind shows
 * the picture at an address as given.
 */
public class ThumbnailItem2 extends RelativeLayout {
	private ImageView photo;
	public ThumbnailItem2(Context context) {
		this(context, null);
	}
	public ThumbnailItem2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initResource() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_publish_photo, this);
		photo = (ImageView) findViewById(R.id.thumbnail_photo);
	}

	public void rebind(String url) {
		PerfectImageLoader.getInstance().displayImage(url, photo, ImageLoaderUtils.getDefaultOptions());
	}
}
