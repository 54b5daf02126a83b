/*
 * Runnable that decodes an image at full scale through ImageLoader2.decodeScaled. It then hands
 * the url, the bitmap and the target ImageView to the callback, on the thread that runs the task.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadBitmapTask implements Runnable {
	private final String url;
	private final ImageLoadCallback callback;
	private final ImageView imageView;
	final ImageLoader2 loader;
	Bitmap bitmap;
	

	LoadBitmapTask(ImageLoader2 loader, String url,
			ImageLoadCallback callback, ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.callback = callback;
		this.imageView = imageView;
		this.bitmap = null;
	}

	public void run() {
		// If a bitmap was set beforehand, decoding is skipped.
		if (bitmap == null) {
			bitmap = loader.decodeScaled(url, 1.0f);
		}
		callback.onImageLoaded(url, bitmap, imageView);
	}

}
