/*
 * Extends the universal image loader as a singleton whose three-argument displayImage attaches a
 * shared listener. A failed load calls scheduleReset, which refreshes SensitiveWordFilter at most
 * once per minute and re-arms itself through a delayed task on the main handler. The static
 * initialized flag is the state shared between the listener, scheduleReset and that task.
 */
package com.l99.bedutils.image2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.l99.bedutils.executor.MainHandler;
import com.l99.bedutils.filter.SensitiveWordFilter;
import com.l99.ui.userdomain.adapter.BitmapEffectLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoader2 extends ImageLoader {

    /**
     * True while a refresh may run; scheduleReset clears it and resetTask sets it again 60 seconds
     * later.
     */
    static boolean initialized = true;
    private static ImageLoader2 instance = new ImageLoader2();
    private static BitmapEffectLoader effectLoader = BitmapEffectLoader.getInstance();

    /**
     * The check and the clear happen under the class lock, so failures within the same minute
     * trigger one refresh. For example, failures at 0 s and 10 s refresh once, and a failure at 61
     * s refreshes again.
     */
    final void scheduleReset() {
        synchronized (ImageLoader2.class) {
            if (initialized) {
                SensitiveWordFilter.refresh();
                initialized = false;
                MainHandler.getInstance().postDelayed(resetTask, 60 * 1000);
            }
        }
    }
    private static Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            initialized = true;
        }
    };

    private SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            scheduleReset();
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
        }
    };

    public static ImageLoader2 getInstance() {
        return instance;
    }

    @Override
    public void displayImage(String url, ImageView imageView, DisplayImageOptions imageOptions) {
        // Routes to the four-argument overload with the shared listener, so only loads started
        // through this overload take part in scheduleReset.
        displayImage(url, imageView, imageOptions, listener);
    }
    
    @Override
    public void displayImage(String url, ImageView imageView, DisplayImageOptions imageOptions,ImageLoadingListener listener) {
        super.displayImage(url, imageView, imageOptions,listener);
    }

}
