package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives the bitmap loaded for a key, along with its target view.
 */
public interface ImageLoadCallback {
	void onImageLoaded(String key, Bitmap bitmap, ImageView view);
}
