/*
 * Reads image rows from the external MediaStore through the context's content resolver and turns
 * each row into a LocalPhoto. queryLocalImageDir returns one row per album and calls
 * queryLocalImageNum for each to count that album's images; queryLocalImage lists the images of
 * one album, newest first. The list methods return null when the query gives no cursor or a needed
 * column is missing, and an empty list when nothing matches.
 */
package com.l99.dovebox.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.provider.MediaStore;

import com.l99.dovebox.common.data.dao.LocalPhoto;

import java.util.ArrayList;

public class ContentResolverHelper {

	public static ArrayList<LocalPhoto> queryLocalImageDir(Context context) {
		ArrayList<LocalPhoto> photos = null;

		String[] projection = new String[] { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME };

		// The provider puts the selection inside parentheses in its WHERE clause, so this text
		// closes them and adds a grouping: "_size>0) GROUP BY (bucket_display_name" yields WHERE
		// (_size>0) GROUP BY (bucket_display_name), one row per album name.
		StringBuffer selection = new StringBuffer();
		selection.append(MediaStore.Images.Media.SIZE);
		selection.append(">0");
		selection.append(") GROUP BY (");
		selection.append(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, selection.toString(), null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		if (cursor != null) {
			photos = new ArrayList<LocalPhoto>();

			try {
				int imagePathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				int imageOrientationColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
				int imageDirColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int imageNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
				while (cursor != null && cursor.moveToNext()) {
					// Path and name come from one image of the album, whichever row the grouping
					// kept.
					LocalPhoto tag = new LocalPhoto();
					tag.path = cursor.getString(imagePathColumn);
					tag.orientation = cursor.getInt(imageOrientationColumn);
					tag.name = cursor.getString(imageNameColumn);
					tag.dir = cursor.getString(imageDirColumn);
					// One more query per album, so the cost grows with the number of albums.
					tag.dirImageNum = queryLocalImageNum(context, tag.dir);
					photos.add(tag);
				}
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
				// A missing column drops the whole result to null rather than returning a partial
				// list.
				photos = null;
			} finally {
				if (cursor != null)
					cursor.close();
			}

		}
		return photos;
	}

	public static ArrayList<LocalPhoto> queryLocalImage(Context context, String selectedDir) {
		ArrayList<LocalPhoto> photos = null;

		String[] projection = new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
				MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DISPLAY_NAME };

		StringBuffer selection = new StringBuffer();
		StringBuffer sortOrder = new StringBuffer();

		selection.append(MediaStore.Images.Media.SIZE);
		selection.append(">0");
		selection.append(" AND ");
		selection.append(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		selection.append("='");
		// 转义单引号
		selection.append(String.valueOf(selectedDir).replace("'", "''")).append("'");

		// Most recently modified first.
		sortOrder.append(MediaStore.Images.Media.DATE_MODIFIED);
		sortOrder.append(" DESC");

		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, selection.toString(), null, sortOrder.toString());
		if (cursor != null) {
			photos = new ArrayList<LocalPhoto>();
			try {
				int imagePathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				int imageOrientationColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
				int imageDirColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int imageNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
				while (cursor != null && cursor.moveToNext()) {
					LocalPhoto tag = new LocalPhoto();
					tag.path = cursor.getString(imagePathColumn);
					tag.orientation = cursor.getInt(imageOrientationColumn);
					tag.name = cursor.getString(imageNameColumn);
					tag.dir = cursor.getString(imageDirColumn);
					// dirImageNum is left unset here, unlike in queryLocalImageDir.
					photos.add(tag);
				}
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
				photos = null;
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return photos;
	}

	/**
	 * 查询图片文件夹的图片数量
	 * 
	 * @param context
	 * @param dir
	 * @return
	 */
	public static int queryLocalImageNum(Context context, String dir) {
		int photos = 0;

		String[] projection = new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME };

		StringBuffer selection = new StringBuffer();
		selection.append(MediaStore.Images.Media.SIZE);
		selection.append(">0");
		selection.append(" AND ");
		selection.append(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		selection.append("=?");

		// The name is bound to the ? placeholder, so no quote escaping is needed here.
		String[] selectionArg = { dir };

		// A SQLiteException from the query or the loop is swallowed, returning whatever count was
		// reached, or 0 if the query failed.
		try {
			Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, selection.toString(), selectionArg, MediaStore.Images.Media.DISPLAY_NAME);
			if (cursor != null) {
				// Counts by stepping through every row; an empty cursor gives 0.
				while (cursor != null && cursor.moveToNext()) {
					photos++;
				}
				if (cursor != null)
					cursor.close();
			}
		} catch (SQLiteException e) {
		}
		return photos;
	}
}
