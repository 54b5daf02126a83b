package com.l99.bedutils.image2;

/**
 * Access to the shared universal image loader under the wrapper name: the ImageLoader2 instance
 * with its load-failure hook.
 */
public class ImageLoaderWrapper {

    public static ImageLoader2 getInstance() {
        return ImageLoader2.getInstance();
    }
}
