/*
 * Decodes image files at a reduced size and draws a bitmap as a circle. Both methods return a new
 * bitmap and leave their input as it is.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * 图片解码和圆形头像。
 */
public class BitmapUtils {

	/**
	 * 按目标尺寸以 2 的幂缩小解码; 文件读不出时为 null。
	 */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample doubles while halving once more still covers the target. A 1000x800 file for
		// 200x200 gives 2, then 4 (250x200), and stops before 8 (125x100), so the file decodes at
		// 250x200.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 取中间的正方形裁成圆形。
	 */
	public static Bitmap toRounded(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		if (source.getWidth() != size || source.getHeight() != size) {
			android.graphics.Matrix m = new android.graphics.Matrix();
			// A 300x200 source gives a size of 200 and a shift of (-50, 0), so the circle shows
			// the middle 200 columns.
			m.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
			shader.setLocalMatrix(m);
		}
		paint.setShader(shader);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}
}
