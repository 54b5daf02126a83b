/*
 * Decodes images from a byte cache by key, optionally scaled. Decoding runs either directly on the
 * caller's thread or through display, which queues a task on a fixed pool of 15 threads. The cache
 * must be set with setCache before any load; until then every decode returns null.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2 {
	private static ImageLoader2 instance;
	private ExecutorService executor;
	ByteCache cache;
	
	private ImageLoader2(){
		executor = Executors.newFixedThreadPool(15);
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance and one pool.
	 */
	public static synchronized ImageLoader2 getInstance(){
		if (instance == null){
			instance = new ImageLoader2();
		}
		return instance;
	}
	
	public void setCache(ByteCache cache){
		this.cache = cache;
	}
	
	public Bitmap loadBitmap(String key){
		return decodeScaled(key, 1.0f);
	}
	
	public Bitmap loadBitmap(String key, float rate){
		return decodeScaled(key, rate);
	}
	
	public Bitmap loadBitmap(String key, float width, float height){
		return decodeScaledTo(key, width, height);
	}
	
	public void display(String key, ImageView view, ImageLoadCallback callback){
		LoadBitmapTask task = new LoadBitmapTask(this, key, callback, view);
		// Returns at once; the task gets this loader, the key, the callback and the view.
		executor.submit(task);
	}

	public Bitmap decodeScaledTo(String key, float width, float height){
		Bitmap original = null;
		Bitmap result = null;
		byte[] data = null;
		if (cache == null){
			return null;
		}
		else {
			data = cache == null ? null : cache.readEntry(key);
			original = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		if (data != null && original != null){
			// Float sizes are truncated, so 99.9 by 50.5 becomes 99 by 50, and the aspect ratio is
			// not kept.
			result = Bitmap.createScaledBitmap(original, (int) width, (int) height, true);			
		}
		return result;
	}
	
	public Bitmap decodeScaled(String key, float rate){
		byte[] data = null;
		Bitmap result = null;
		if (cache == null){
			return null;
		}
		else {
			data = cache == null ? null : cache.readEntry(key);
			result = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		if (result != null){
			if (rate != 1.0f){
				// E.g. rate 0.5 on a 200x100 bitmap gives 100x50; rate 1.0 skips scaling and
				// returns the decoded bitmap.
				int width = (int) (result.getWidth() * rate);
				int height = (int) (result.getHeight() * rate);
				result = Bitmap.createScaledBitmap(result, width, height, true);
			}
			return result;
		}
		else if (data == null){
			return result;
		}
		return result;
	}

	public void display(String key, ImageView view, ImageLoadCallback callback, float rate){
		LoadScaledBitmapTask task = new LoadScaledBitmapTask(this, key, rate, callback, view);
		executor.submit(task);
	}
}
