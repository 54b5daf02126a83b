/*
 * Same flow as LoadBitmapTask, but it passes the caller's scale to decodeScaled, where
 * LoadBitmapTask fixes the scale at 1.0f.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadScaledBitmapTask implements Runnable {
	private final String url;
	private final float scale;
	private final ImageLoadCallback callback;
	private final ImageView imageView;
	final ImageLoader2 loader;
	Bitmap bitmap;

	LoadScaledBitmapTask(ImageLoader2 loader, String url, float scale,
			ImageLoadCallback callback, ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.scale = scale;
		this.callback = callback;
		this.imageView = imageView;
		this.bitmap = null;
	}

	public void run() {
		// Decodes only when no bitmap is held yet, so running the task again reuses the earlier
		// non-null result.
		if (bitmap == null) {
			bitmap = loader.decodeScaled(url, scale);
		}
		callback.onImageLoaded(url, bitmap, imageView);
	}
}
