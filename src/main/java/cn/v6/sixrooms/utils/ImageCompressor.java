package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageCompressor {
	private static final String TAG = ImageCompressor.class.getSimpleName();

	/**
	 * Decodes the file with a power-of-two sample size that fits the bounds, applies its EXIF
	 * rotation and returns it as JPEG bytes, lowering the quality when the output is larger
	 * than maxOutputBytes.
	 * @return the JPEG bytes, or null on failure
     */
	public static byte[] compressFile(String filename, double maxWidth, double maxHeight, double maxOutputBytes){
        // A null or empty filename returns null before any decoding is tried.
        if (TextUtils.isEmpty(filename)){
            return null;
        }
		byte[] data = null;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		int rotation = BitmapFiles.readExifRotation(filename);
		if (rotation == -1){
			return data;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; // Only the bounds are decoded, no pixels.
		Bitmap bitmap = BitmapFactory.decodeFile(filename, options);
		// The bounds-only decode returns no bitmap; the size is read from the options instead.
		float originWidth = options.outWidth;
		float originHeight = options.outHeight;
		// Bitmap's width and height will swap if it has been rotated.
		if (rotation == 90 || rotation == 270){
			originWidth = options.outHeight;
			originHeight = options.outWidth;
		}
		// The longer side is always checked against maxWidth and the shorter against maxHeight, so
		// the bounds apply whichever way the image faces.
		if (originWidth > originHeight){
			if (originWidth > maxWidth || originHeight > maxHeight){
				// The sample size is the power of two at or above the ratio: a 3000 px side with a
				// bound of 1000 gives ratio 3, log2 about 1.58, rounded up to 2, so 4, and a 750
				// px side.
				if (originWidth / maxWidth > originHeight / maxHeight){
					// The width exceeds its bound more, so it decides the sample size.
					options.inSampleSize = (int) Math.pow(2, Math.ceil(Math.log10(originWidth / maxWidth) / Math.log10(2)));
				}
				else {
					options.inSampleSize = (int) Math.pow(2, Math.ceil(Math.log10(originHeight / maxHeight) / Math.log10(2)));
				}
			}
			options.inJustDecodeBounds = false; // Decode the full bitmap.
			try {
				bitmap = BitmapFactory.decodeFile(filename, options);
				// Rotation follows the sampled decode, so the width and height read next are the
				// upright ones.
				bitmap = BitmapFiles.rotateBitmap(rotation, bitmap);
				originWidth = bitmap.getWidth();
				originHeight = bitmap.getHeight();
			}
			catch (OutOfMemoryError e){
				if (bitmap != null){
					bitmap.recycle();
				}
				e.printStackTrace();
				return data;
			}
		}
		else {
			// In this branch the height is the longer side, so it meets maxWidth.
			if (originHeight > maxWidth || originWidth > maxHeight){
				if (originHeight / maxWidth > originWidth / maxHeight){
					options.inSampleSize = (int) Math.pow(2, Math.ceil(Math.log10(originHeight / maxWidth) / Math.log10(2)));
				}
				else {
					options.inSampleSize = (int) Math.pow(2, Math.ceil(Math.log10(originWidth / maxHeight) / Math.log10(2)));
				}
			}
			options.inJustDecodeBounds = false; // Decode the full bitmap.
			try {
				bitmap = BitmapFactory.decodeFile(filename, options);
				if (bitmap == null){
					return data;
				}
				bitmap = BitmapFiles.rotateBitmap(rotation, bitmap);
				originWidth = bitmap.getWidth();
				originHeight = bitmap.getHeight();
			}
			catch (OutOfMemoryError e){
				if (bitmap != null){
					bitmap.recycle();
				}
				e.printStackTrace();
				return data;
			}
		}
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			if (stream.size() > maxOutputBytes){
				// Quality is the target over the full-quality size: a 200 KB target over an 800 KB
				// result gives 25.
				int quality = (int) (maxOutputBytes / stream.size() * 100);
				stream.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
			}
			data = stream.toByteArray();
			// The bitmap is recycled only after its bytes have been copied out.
			if (bitmap != null){
				bitmap.recycle();
			}
			try {
				stream.close();
			}
			catch (IOException e) {
				e.printStackTrace();
				data = null;
			}
		}
		catch (OutOfMemoryError e){
			data = null;
		}
		return data;
	}

	/**
	 * Recycles the given bitmap, so the caller must not draw it afterwards. Quality is chosen as
	 * in compressFile.
	 */
	public static byte[] compressBitmap(Bitmap bitmap, double maxOutputBytes) {
		byte[] data = null;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		if (stream.size() > maxOutputBytes){
			int quality = (int) (maxOutputBytes / stream.size() * 100);
			stream.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
		}
		data = stream.toByteArray();
		if (bitmap != null){
			bitmap.recycle();
		}
		try {
			stream.close();
		}
		catch (IOException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}



}
