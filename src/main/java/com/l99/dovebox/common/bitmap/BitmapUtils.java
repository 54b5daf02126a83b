/*
 * Encodes a Bitmap as lossless PNG into a byte array, and can recycle the bitmap once its pixels
 * have been written.
 */
package com.l99.dovebox.common.bitmap;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils
{
    public static byte[] toPngBytes(Bitmap original, boolean recycle)
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        original.compress(Bitmap.CompressFormat.PNG, 100, bos);

        // Done only after compress, since a recycled bitmap can no longer be drawn or encoded.
        if (recycle)
            original.recycle();

        byte[] result = bos.toByteArray();
        try
        {
            bos.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
