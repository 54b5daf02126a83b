/*
 * Stores bitmaps as PNG files named by the md5 of their key in one directory. put() writes a file
 * and then trims, and get() refreshes the file's modification time, so trimming removes the least
 * recently written or read files first. Both methods are synchronized on the cache instance.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 缩略图的磁盘缓存: 每张图存为目录下的 md5(key).png; 总大小超过上限时删去最旧的文件。
 */
public class DiskBitmapCache {
	private final File dir;
	private final long maxSize;

	private DiskBitmapCache(File dir, long maxSize) {
		this.dir = dir;
		this.maxSize = maxSize;
	}

	public static DiskBitmapCache open(Context context, File dir, long maxSize) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new DiskBitmapCache(dir, maxSize);
	}

	/**
	 * 有外部存储时用外部缓存目录, 否则用应用的缓存目录。
	 */
	public static File getDiskCacheDir(Context context, String name) {
		File base = context.getExternalCacheDir();
		if (base == null) {
			base = context.getCacheDir();
		}
		return new File(base, name);
	}

	private File fileFor(String key) {
		// Hashing the key gives a file name of fixed form, whatever characters the key holds.
		return new File(dir, Md5Utils.md5(key) + ".png");
	}

	public synchronized void put(String key, Bitmap bitmap) {
		if (key == null || bitmap == null) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(fileFor(key));
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Trimming runs even after a failed write and measures whatever files are in the
		// directory.
		trim();
	}

	public synchronized Bitmap get(String key) {
		if (key == null) {
			return null;
		}
		File file = fileFor(key);
		if (!file.exists()) {
			return null;
		}
		file.setLastModified(System.currentTimeMillis());
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	private void trim() {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		if (total <= maxSize) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		// Files are deleted oldest first. With a 100 limit and files of 60, 50 and 30 from oldest
		// to newest, the total of 140 drops to 80 after the first deletion, and the loop stops.
		for (File f : files) {
			if (total <= maxSize) {
				break;
			}
			total -= f.length();
			f.delete();
		}
	}
}
