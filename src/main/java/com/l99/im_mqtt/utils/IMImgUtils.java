/*
 * Sizes chat image views to fit within a third of the screen, keeping the aspect ratio, using the
 * app's stored screen width and height. The bitmap form gives a 0×0 size for a null bitmap and
 * otherwise behaves like the width/height form.
 */
package com.l99.im_mqtt.utils;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.l99.DoveboxApp;

public class IMImgUtils {

    /**
     * 通过图片本身的宽高和屏幕的宽高计算得到合适的图片layout_params
     */
    public static RelativeLayout.LayoutParams getImgViewLayoutParams(Bitmap bitmap) {
        RelativeLayout.LayoutParams layoutParams;
        if (bitmap == null) {
            layoutParams = new RelativeLayout.LayoutParams(0, 0);
        } else {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // The width limit is checked first. On a 1080-wide screen, a 600×400 bitmap becomes
            // 360 wide and 360*400/600 = 240 high. Integer division truncates, and the height
            // branch is only tried when the width fits.
            if (bitmapWidth > DoveboxApp.screenWidth / 3) {
                int imgWidth = DoveboxApp.screenWidth / 3;
                int imgHeight = imgWidth * bitmapHeight / bitmapWidth;
                layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
            } else if (bitmapHeight > DoveboxApp.screenHeight / 3) {
                int imgHeight = DoveboxApp.screenHeight / 3;
                int imgWidth = imgHeight * bitmapWidth / bitmapHeight;
                layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
            }
        }
        return layoutParams;
    }

    public static RelativeLayout.LayoutParams getImgViewLayoutParams(int bitmapWidth, int bitmapHeight) {
        RelativeLayout.LayoutParams layoutParams;
        // The same rules as the bitmap form: here a width over the limit is scaled to a third of
        // the screen width, else a height over the limit is scaled to a third of the screen
        // height, else the size is kept. Each division is by a dimension already known to be above
        // its limit.
        if (bitmapWidth > DoveboxApp.screenWidth / 3) {
            int imgWidth = DoveboxApp.screenWidth / 3;
            int imgHeight = imgWidth * bitmapHeight / bitmapWidth;
            layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
        } else if (bitmapHeight > DoveboxApp.screenHeight / 3) {
            int imgHeight = DoveboxApp.screenHeight / 3;
            int imgWidth = imgHeight * bitmapWidth / bitmapHeight;
            layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
        }
        return layoutParams;
    }
}
