/*
 * LRU cache of bitmaps keyed by string. Its capacity counts bytes, because each entry weighs its
 * row stride times its height.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageCache owner;

	BitmapLruCache(ImageCache owner, int size) {
		super(size);
		this.owner = owner;
		
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}

	protected int sizeOfBitmap(String key, Bitmap value) {
		// Example: a 100x100 ARGB_8888 bitmap has 400 row bytes, so it uses 40,000 of the size
		// given to the constructor.
		return value.getRowBytes() * value.getHeight();
	}
}
