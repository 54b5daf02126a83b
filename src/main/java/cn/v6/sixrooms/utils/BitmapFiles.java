/*
 * Helpers that check external storage, write bitmaps to JPEG or PNG files, read a photo's EXIF
 * orientation as degrees and rotate a bitmap by that amount. The degrees from readExifRotation can
 * be passed straight to rotateBitmap to turn a decoded photo upright. Errors are printed and
 * swallowed, so only the PNG method reports failure to its caller.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFiles {

	private static final String TAG = BitmapFiles.class.getSimpleName();
	
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// A read-only mount reports a different state, so it counts as not mounted.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public static void saveBitmapAsJpg(Bitmap bitmap, File file) {
		FileOutputStream stream = null;
		try{
			stream = new FileOutputStream(file);
			// Quality 100 keeps the most detail at the largest file size.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			stream.flush();
		}
		catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (stream != null){
				try {
					stream.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean saveBitmapAsPng(Bitmap bitmap, String filename){
		File file = new File(filename);
		try {
			file.createNewFile();
		}
		catch (IOException e) {
			return false;
		}
		FileOutputStream stream;
		try {
			stream = new FileOutputStream(file);
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		// PNG is lossless, so the quality value of 100 has no effect here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		try {
			stream.flush();
		}
		catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		try {
			// A failed close still counts as success, since the data was already flushed.
			stream.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	public static int readExifRotation(String filename){
		ExifInterface exif;
		int rotation = 0;
		try {
			exif = new ExifInterface(filename);
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Any other orientation, including the mirrored ones, leaves the rotation at 0.
			switch (ori) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;
			}
			return rotation;
		}
		catch (IOException e) {
			e.printStackTrace();
			return rotation;
		}
	}
	
	public static Bitmap rotateBitmap(int rotation, Bitmap ori){
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		// The matrix turns the whole bitmap, so a 90-degree turn of a 400x300 bitmap yields a
		// 300x400 one.
		Bitmap rotatedBitmap = Bitmap.createBitmap(ori, 0, 0, ori.getWidth(), ori.getHeight(), matrix, true);
		return rotatedBitmap;
	}
}
