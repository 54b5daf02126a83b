/*
 * Puts a loaded bitmap into its target image view; a missing bitmap or view leaves the view
 * unchanged.
 */
package cn.v6.sixrooms.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.v6.sixrooms.utils.ImageLoadCallback;

class ImageSetCallback implements ImageLoadCallback {
	final GiftTagAdapter adapter;

	ImageSetCallback(GiftTagAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(String imageUrl, Bitmap bmp, ImageView imageView) {
		if (imageView != null && bmp != null) {
			imageView.setImageBitmap(bmp);
		}
	}
}
