/*
 * Looks up and updates video rows in the external MediaStore by exact file path, using one
 * ContentResolver taken from the DoveboxApp instance when the class loads. The query methods read
 * a single column and keep the value from the last matching row, falling back to an empty string,
 * 0 or null when no row matches. getVideoThumbnail uses the matching row's ID to fetch a MINI_KIND
 * thumbnail.
 */
package com.l99.dovebox.common.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.l99.DoveboxApp;

public class SysDBUtils {
	/**
	 * Initialized at class load, so DoveboxApp.getInstance() must already return the running app
	 * before any method here is first used.
	 */
	public static ContentResolver cr = DoveboxApp.getInstance().getContentResolver();

	/**
	 * 获取视频文件分辨率
	 * 
	 * @param testVideopath
	 * @return
	 */
	public static String queryVideoResolution(String testVideopath) {
		String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
				MediaStore.Video.VideoColumns.RESOLUTION };
		// Single quotes in the path are doubled so the path stays one SQL string literal; for
		// example, /a/it's.mp4 becomes '/a/it''s.mp4'.
		String where = MediaStore.Images.Media.DATA + " = '" + String.valueOf(testVideopath).replace("'", "''") + "'";
		Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, where, null, null);
		String result = "";
		// With several matching rows the loop keeps the last row's value; with none the result
		// stays "".
		if (cursor.moveToFirst()) {
			do {
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.RESOLUTION);
				result = cursor.getString(columnIndex);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	/**
	 * Writes the resolution to every video row whose path matches; the count of updated rows is
	 * discarded, and the method returns null in every case.
	 */
	public static Bitmap insertVideoResolution(String result, String videoPath) {
		String where = MediaStore.Images.Media.DATA + " = '" + String.valueOf(videoPath).replace("'", "''") + "'";
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.VideoColumns.RESOLUTION, result);
		cr.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, where, null);
		return null;
	}
	
	/**
	 * 视频时间
	 * 
	 * @param testVideopath
	 * @return
	 */
	public static int queryVideoDuration(String testVideopath) {
		String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
				MediaStore.Video.VideoColumns.DURATION };
		String where = MediaStore.Images.Media.DATA + " = '" + String.valueOf(testVideopath).replace("'", "''") + "'";
		Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, where, null, null);
		int result = 0;
		// With several matches the loop keeps the last row's duration; with none the result stays
		// 0.
		if (cursor.moveToFirst()) {
			do {
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
				result = cursor.getInt(columnIndex);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	/**
	 * 查询缩略图
	 * 
	 * @param mPath
	 * @return
	 */
	public static Bitmap getVideoThumbnail(String mPath) {
		String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media._ID };
		String where = MediaStore.Images.Media.DATA + " = '" + String.valueOf(mPath).replace("'", "''") + "'";
		Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, where, null, null);
		int thumbnailId = 0;
		Bitmap bitmap = null;
		// With no cursor or no rows, no thumbnail is requested and null is returned.
		if (cursor != null && cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {
				int thumbnailIdIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
				int thumbnailPathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				do {
					thumbnailId = cursor.getInt(thumbnailIdIndex);
					cursor.getString(thumbnailPathIndex);
				} while (cursor.moveToNext());
			}
			cursor.close();
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			bitmapOptions.inDither = false;
			// 设置首选位图内容（RGB_565/ARGB_8888等等的）。
			bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			try {
				// Any failure while fetching the thumbnail is swallowed, leaving the result null.
				bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, thumbnailId, MediaStore.Images.Thumbnails.MINI_KIND,
						bitmapOptions);
			} catch (Exception e) {
			}
		}
		return bitmap;
	}
}
