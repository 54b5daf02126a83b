/*
 * Loads one thumbnail in the background and shows it only if its ImageView still belongs to this
 * task.
 */
package cn.v6.sixrooms.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.v6.sixrooms.utils.BitmapUtils;

import java.lang.ref.WeakReference;

/**
 * 异步任务加载缩略图
 */
class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
	private final WeakReference<ImageView> imageViewRef;
	/**
	 * Set when the background work starts and null before that, which PhotoGridAdapter treats as a
	 * task to cancel.
	 */
	String url = null;
	final PhotoGridAdapter adapter;

	public ThumbnailTask(PhotoGridAdapter photoGridAdapter, ImageView imageView) {
		this.adapter = photoGridAdapter;
		imageViewRef = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return decodeBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}

	/**
	 * Looks in memory, then on disk, and finally decodes the file at 100 by 100, storing the
	 * result in both caches. A disk hit is also copied into memory.
	 */
	protected Bitmap decodeBitmap(String... params) {
		Bitmap bitmap = null;
		url = params[0];
		bitmap = adapter.imageUtil.getFromMemory(url);
		if (bitmap == null) {
			bitmap = adapter.imageUtil.loadFromDisk(url);
			if (bitmap != null) {
				adapter.imageUtil.putToMemory(url, bitmap);
			} else {
				bitmap = BitmapUtils.decodeBitmap(url, 100, 100);
				adapter.imageUtil.putToMemory(url, bitmap);
				adapter.imageUtil.saveToDisk(url, bitmap);
			}
		}
		return bitmap;
	}

	protected void showBitmap(Bitmap result) {
		// A cancelled task passes null, so it never sets a real bitmap.
		if (isCancelled()) {
			result = null;
		}
		if (imageViewRef != null) {
			ImageView v = imageViewRef.get();
			// If the view was collected, v is null and getThumbnailTask returns null, so the check
			// below fails and nothing is set.
			ThumbnailTask thumbnailTask = adapter.getThumbnailTask(v);
			// Change bitmap only if this process is still associated with it
			if ((this == thumbnailTask)) {
				v.setImageDrawable(null);
				v.setImageBitmap(result);
			}
		}
		super.onPostExecute(result);
	}
}
