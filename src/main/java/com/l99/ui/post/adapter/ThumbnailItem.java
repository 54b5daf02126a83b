package com.l99.ui.post.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Clicking 1 hides the delete icon; any other value shows it.
 */
public class ThumbnailItem extends RelativeLayout {
	private ImageView deleteImage;
	public ThumbnailItem(Context context) {
		this(context,null);
	}
	public ThumbnailItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImgDelete(int isDelete) {
		if (isDelete == 1)
			deleteImage.setVisibility(View.GONE);
		else
			deleteImage.setVisibility(View.VISIBLE);
	}


}
