/*
 * Holds a memory cache and a 20 MB disk cache of bitmaps behind one instance. There are separate
 * get and put methods for each tier, and nothing here copies entries from one tier to the other.
 */
package cn.v6.sixrooms.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.util.LruCache;

public class ImageCache {
	private static Application application;
	private static ImageCache instance;
	private LruCache<String, Bitmap> memoryCache;
	private DiskBitmapCache diskCache;
	
	public static ImageCache getInstance(Context context){
		// Throws unless called on the main thread, which keeps creation of the single instance on
		// one thread.
		if (Looper.myLooper() != Looper.getMainLooper()){
			throw new RuntimeException("Cannot instantiate outside UI thread.");
		}
		if (application == null){
			// The application context is kept, so the static field holds no activity.
			application = (Application) context.getApplicationContext();
		}
		if (instance == null){
			instance = new ImageCache(application);
		}
		return instance;
	}
	
	private ImageCache(Context context){
		// An eighth of the memory class, capped at 32 MB
		ActivityManager activityManager = (ActivityManager) context.getSystemService(
				Context.ACTIVITY_SERVICE);
		int memoryClass = activityManager.getMemoryClass();
		int memClass = memoryClass > 32 ? 32 : memoryClass;
		// E.g. a memory class of 64 is capped to 32, giving 32 MB / 8 = 4 MB; a class of 24 gives
		// 3 MB.
		int cacheSize = 1024 * 1024 * memClass / 8;
		memoryCache = new BitmapLruCache(this, cacheSize);
		diskCache = DiskBitmapCache.open(context, DiskBitmapCache.getDiskCacheDir(context, "thumbnails"), 20 * 1024 * 1024L);
	}

	public void saveToDisk(String key, Bitmap bitmap){
		diskCache.put(key, bitmap);
	}
	
	public Bitmap loadFromDisk(String key){
		return diskCache.get(key);
	}
	
	public Bitmap getFromMemory(String key){
		return memoryCache.get(key);
	}
	
	public void putToMemory(String key, Bitmap bitmap){
		// LruCache throws on a null key or value, so such calls are skipped.
		if (key != null && bitmap != null){
			memoryCache.put(key, bitmap);		
		}
	}
}
