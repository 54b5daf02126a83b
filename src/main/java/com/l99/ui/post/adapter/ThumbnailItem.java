/*
 * Custom view showing one photo thumbnail with an optional delete icon, built from the same row
 * layout used by the publish grid. initResource must be called first, because it inflates the
 * layout and finds the subviews that rebind and setImgDelete use.
 */
package com.l99.ui.post.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.l99.bed.R;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.PerfectImageLoader;

/**
 * Clicking 1 hides the delete icon; any other value shows it.
 */
public class ThumbnailItem extends RelativeLayout {
	private ImageView deleteImage;
	private ImageView photo;
	public ThumbnailItem(Context context) {
		this(context,null);
	}
	public ThumbnailItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Until this runs, photo and deleteImage are null.
	 */
	public void initResource() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_publish_photo, this);
		photo = (ImageView) findViewById(R.id.thumbnail_photo);
		deleteImage = (ImageView) findViewById(R.id.delete);
	}

	public void rebind(String path, boolean local) {
		PerfectImageLoader.getInstance().displayImage(local ? "file://" + path : path, photo, ImageLoaderUtils.getDefaultOptions());
	}

	public void setImgDelete(int isDelete) {
		if (isDelete == 1)
			deleteImage.setVisibility(View.GONE);
		else
			deleteImage.setVisibility(View.VISIBLE);
	}


}
