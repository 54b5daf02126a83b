/*
 * Caches up to a fixed number of bitmaps under string keys in an access-ordered map, so the least
 * recently used entry is evicted first. Each bitmap is held by a soft reference, which lets the
 * garbage collector reclaim it under memory pressure.
 */
package com.l99.imageloader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapLruCache extends LinkedHashMap<String, SoftReference<Bitmap>> {
    private static final long serialVersionUID = 4687950469523498447L;
    private static final int DEFAULT_CACHE_CAPACITY = 30;
    private int CACHE_CAPACITY;

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
        // LinkedHashMap calls this after each put, so with the default capacity of 30, adding a
        // 31st entry evicts the least recently accessed one.
        return size() > CACHE_CAPACITY;
    }

    public BitmapLruCache() {
        this(DEFAULT_CACHE_CAPACITY);
    }

    public BitmapLruCache(int capacity) {
        // The true flag selects access order. The initial table size is half the capacity, for
        // example 15 for the default 30.
        super(capacity / 2, 0.75f, true);
        CACHE_CAPACITY = capacity;
    }

    public synchronized Bitmap getBitmap(String key) {
        SoftReference<Bitmap> bitmapSoftReference = super.get(key);
        if (bitmapSoftReference != null) {
            Bitmap bitmap = bitmapSoftReference.get();
            if (bitmap != null) {
                remove(key);
                put(key, bitmapSoftReference);
                return bitmap;
            } else {
                // A cleared reference means the bitmap was collected, so the stale entry is
                // dropped and the method returns null.
                remove(key);
            }
        }

        return null;
    }

    public synchronized boolean putBitmap(String key, Bitmap bitmap) {
        put(key, new SoftReference<>(bitmap));

        return true;
    }
}
