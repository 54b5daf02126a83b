/*
 * Turns a photo file into a bitmap sized for the screen. decodeSampledBitmap reads the file
 * downsampled, and rotateBitmapByExif turns the result upright from its EXIF tag. getScaleRatio
 * and createScaledBitmap then fit it into the area below the status bar and a top layer.
 * saveBitmap writes the result back over the file. loadScaledBitmap runs these steps in that
 * order; each method can also be called alone.
 */
package com.l99.ui.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.l99.bed.R;
import com.l99.cache.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

public class BitmapUtils {

    /**
     * Writes JPEG at quality 90 whatever the file's extension, replacing any file there; errors
     * are printed and swallowed and nothing is returned, so callers cannot tell if the write
     * worked. A null bitmap writes nothing.
     */
    public static void saveBitmap(String path, Bitmap bitmap) {
        if(bitmap != null){
            File file = new File(path);
            try {
                // A failure here is ignored; FileOutputStream below creates the file itself when
                // it can.
                file.createNewFile();
            } catch (IOException e1) {
            }
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fOut != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            }
            if (fOut != null) {
                try {
                    fOut.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * For a nonzero EXIF rotation this returns a new bitmap, with width and height swapped for 90
     * and 270. Otherwise the same instance comes back. A null bitmap gives null.
     */
    public static Bitmap rotateBitmapByExif(String filepath, Bitmap bitmap) {
        if (bitmap == null) return null;
        int degress = getExifDegree(filepath);
        if (degress != 0) {
            Matrix m = new Matrix();
            m.setRotate(degress, bitmap.getWidth() / 2,
                    bitmap.getHeight() / 2);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
        }
        return bitmap;
    }


    /**
     * A zero angle returns the same instance; any other angle needs a non-null bitmap, and
     * createBitmap sizes the new one to the rotated bounds.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    public static int getExifDegree(String filepath) {
        int degree = 0;
        if (!TextUtils.isEmpty(filepath)) {
            try {
                ExifInterface exif = new ExifInterface(filepath);
                // Only the three pure rotation tags give an angle; normal, missing, flipped or
                // transposed orientations, an empty path and a read error all give 0.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Logger2.verbose("sampleapp","get picture degree is " +degree);
        }
        return degree;
    }


    public static Bitmap decodeSampledBitmap(String filepath, int width, int height) {

        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filepath, options);

            int inWidth = options.outWidth;
            int inHeight = options.outHeight;

            int scaleWidth = inWidth;
            int scaleHeight = inHeight;

            // scale is the long side over the short side, so at least 1. The long side maps onto
            // width for landscape and onto height otherwise, with the short side shrunk by scale;
            // a square takes the portrait path.
            double scale = inWidth > inHeight ? ((double) inWidth / inHeight) : ((double) inHeight / inWidth);
            scaleWidth = inWidth > inHeight ? width : (int) (height / scale);
            scaleHeight = inWidth > inHeight ? (int) (width / scale) : height;

            double sampleSize = 0;
            // Images already smaller than the target keep sampleSize 0. Example: a 4000 by 3000
            // photo with a 1080 by 1920 target gives scale 1.33, target 1080 by 810, sampleSize
            // 3.70, inSampleSize 4, decoded 1000 by 750.
            if (inWidth < scaleWidth || inHeight < scaleHeight) {
                scaleWidth = inWidth;
                scaleHeight = inHeight;
            } else {
                sampleSize = inWidth > inHeight ? ((double) inWidth / scaleWidth) : ((double) inHeight / scaleHeight);
                scaleWidth = inWidth > inHeight ? scaleWidth : (int) (inWidth / sampleSize);
                scaleHeight = inWidth > inHeight ? (int) (inHeight / sampleSize) : scaleHeight;
            }

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // Truncating and adding 1 makes inSampleSize 1 when no shrink is needed; RGB_565 uses
            // two bytes a pixel and keeps no alpha.
            options2.inSampleSize = (int) sampleSize + 1;
            options2.inPreferredConfig = Bitmap.Config.RGB_565;
            options2.inJustDecodeBounds = false;
            // The decoder fills in outWidth and outHeight; the decoded size comes from
            // inSampleSize.
            options2.outHeight = scaleHeight;
            options2.outWidth = scaleWidth;
            bitmap = BitmapFactory.decodeFile(filepath, options2);
        } catch (Exception ex) {

        }

        return bitmap;
    }


    /**
     * Finds the status bar dimension through the platform's internal dimen class by reflection and
     * returns it in pixels; any failure gives 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return result;
    }

    public static float getScaleRatio(Context context, Bitmap bitmap, int maxWidth, int maxHeight) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        // The smaller ratio makes both sides fit and can enlarge: 1000 by 750 in a 1080 by 1700
        // box gives min(1.08, 2.27) = 1.08.
        float ratioWidth = maxWidth / (float) bw;
        float ratioHeight = maxHeight / (float) bh;

        return ratioWidth < ratioHeight ? ratioWidth : ratioHeight;
    }

    public static Bitmap loadScaledBitmap(Context context, String filepath, int topLayerHeight) {
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels;

        //缩小
        Bitmap bitmap = decodeSampledBitmap(filepath, maxWidth, maxHeight);
        //再旋转
        bitmap = BitmapUtils.rotateBitmapByExif(filepath, bitmap);

        if (bitmap == null) {
            // If decoding fails, the launcher icon is returned and the file is left as it was.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        } else {
            float ratio = getScaleRatio(context, bitmap, maxWidth, maxHeight - getStatusBarHeight(context) - topLayerHeight);
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio), true);
            // The scaled, upright bitmap overwrites the source file, so a later call reads the
            // reduced image.
            saveBitmap(filepath, bitmap);
        }

        return bitmap;
    }

}
