/*
 * Two independent static helpers: one turns a bitmap into a rotated new bitmap through a matrix,
 * the other writes a bitmap to a file path as JPEG.
 */
package com.l99.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 旋转与保存位图。
 */
public class BitmapUtils {

    /** 顺时针旋转 degrees 度的新位图。 */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and negatives such as -720, returns the same instance,
        // so callers must not assume a copy.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the edges; for 90 or 270 degrees the width and height of the result
        // swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 以 JPEG（质量 90）写入 path，目录不存在时先建好。 */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        // If the directories cannot be made, the FileOutputStream constructor below fails with an
        // exception instead.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            // In finally so the file handle is released even when flush throws.
            out.close();
        }
    }
}
