/*
 * Reads images from the external MediaStore: one call returns a single row per album (bucket)
 * together with that album's image count, another returns every image of a named album newest
 * first, and a third counts an album's images. Each query skips zero-size files, and both loaders
 * copy path, orientation, display name and bucket name into LocalPhoto objects. A null cursor or a
 * missing column yields null instead of a list, while no matching rows yield an empty list.
 */
package com.l99.dovebox.common.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.provider.MediaStore;

import com.l99.dovebox.common.data.dao.LocalPhoto;

import java.util.ArrayList;

public class LocalPhotoLoader {
    /**
     * Lacks ORIENTATION and is used only by countPhotosInBucket, which reads no columns; both
     * loaders shadow it with a local projection.
     */
    private static String[] projection = new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME };

    //查询Android系统中的所有图片，按bucket_display_name分组
    public static ArrayList<LocalPhoto> loadPhotoFolders(Context context) {
        // Adds ORIENTATION, read into each LocalPhoto below.
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DISPLAY_NAME
        };

        // The selection closes the bracket the provider puts around the WHERE clause and appends a
        // GROUP BY, so SQLite returns one row per bucket name with column values from one of that
        // album's images.
        final String photoSelection = "_size>0) GROUP BY (bucket_display_name";
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, photoSelection, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        if(cursor==null) return null;
        ArrayList<LocalPhoto> photos = new ArrayList<LocalPhoto>();
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
            // which the catch turns into a null result.
            int dataIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int orientationIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
            int bucketDisplayNameIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int nameIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            while(cursor.moveToNext()) {
                LocalPhoto photo = new LocalPhoto();
                photo.path = cursor.getString(dataIdx);
                photo.orientation = cursor.getInt(orientationIdx);
                photo.name = cursor.getString(nameIdx);
                photo.dir = cursor.getString(bucketDisplayNameIdx);
                // One extra count query per album row, so N albums cost N+1 queries.
                photo.dirImageNum = countPhotosInBucket(context,photo.dir);
                photos.add(photo);
            }
            return photos;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the return inside the try.
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
        }

        return null;
    }

    //查询指定相册的所有照片
    public static ArrayList<LocalPhoto> loadPhotosInBucket(Context context, final String bucket) {
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DISPLAY_NAME
        };

        StringBuffer photoSelection = new StringBuffer();
        StringBuffer orderBy = new StringBuffer();

        // Builds "_size>0 AND bucket_display_name=?" and binds the bucket as an argument, so album
        // names containing quotes need no escaping.
        photoSelection.append(MediaStore.Images.Media.SIZE).append(">0").append(" AND ");
        photoSelection.append(MediaStore.Images.Media.BUCKET_DISPLAY_NAME).append("=?");

        // Most recently modified images come first.
        orderBy.append(MediaStore.Images.Media.DATE_MODIFIED).append(" DESC");

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, photoSelection.toString(), new String[] { bucket }, orderBy.toString());
        if(cursor==null) return null;
        ArrayList<LocalPhoto> photos = new ArrayList<LocalPhoto>();
        try {
            int dataIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int orientationIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
            int bucketDisplayNameIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int nameIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            while(cursor.moveToNext()) {
                LocalPhoto photo = new LocalPhoto();
                photo.path = cursor.getString(dataIdx);
                photo.orientation = cursor.getInt(orientationIdx);
                photo.name = cursor.getString(nameIdx);
                photo.dir = cursor.getString(bucketDisplayNameIdx);
                photos.add(photo);
            }
            return photos;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
        }

        return null;
    }

    /**
     * Counts by stepping through every row; an SQLiteException returns the count reached so far,
     * which is 0 if the query itself fails.
     */
    public static int countPhotosInBucket(Context context, final String dir) {
        StringBuilder where = new StringBuilder();
        where.append(MediaStore.Images.Media.SIZE).append(">0").append(" AND ");
        where.append(MediaStore.Images.Media.BUCKET_DISPLAY_NAME).append("=?");
        String[] whereArgs = new String[] { dir };
        int photoNum = 0;
        try {
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where.toString(), whereArgs, MediaStore.Images.Media.DISPLAY_NAME);
            if(cursor==null) return 0;
            while(cursor.moveToNext()) {
                photoNum++;
            }
            cursor.close();
        } catch (SQLiteException e) {
            return photoNum;
        }
        return photoNum;
    }
}
