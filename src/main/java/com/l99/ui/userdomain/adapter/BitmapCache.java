/*
 * An LRU memory cache of bitmaps keyed by string, whose limit counts bytes because each entry
 * weighs its row bytes times its height.
 */
package com.l99.ui.userdomain.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache 
  extends LruCache<String, Bitmap>
{
  final BitmapEffectLoader loader;
  
  BitmapCache(BitmapEffectLoader loader1, int i)
  {
    super(i);
    loader = loader1;
  }

  @Override
  protected int sizeOf(String s, Bitmap bitmap)
  {
	  return sizeOfBitmap(s,bitmap);
  }

  protected int sizeOfBitmap(String s, Bitmap bitmap)
  {
    return bitmap.getRowBytes() * bitmap.getHeight();
  }
}
