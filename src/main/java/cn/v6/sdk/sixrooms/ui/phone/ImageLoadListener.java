/*
 * Shows a loaded image rounded in the target view, and recycles the loaded bitmap once the rounded
 * one is set.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import cn.v6.sixrooms.utils.BitmapUtils;

/**
 * The target view must be an ImageView because of the cast in onLoadingComplete.
 */
class ImageLoadListener extends SimpleImageLoadingListener {

	final RoomActivity activity;

	ImageLoadListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			Bitmap roundedImage = BitmapUtils.toRounded(loadedImage);

			((ImageView) view).setImageBitmap(roundedImage);
			// The original bitmap is recycled after the view receives the rounded result.
			loadedImage.recycle();
		}
	}

}
