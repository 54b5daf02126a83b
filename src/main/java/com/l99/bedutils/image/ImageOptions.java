package com.l99.bedutils.image;

import android.graphics.Bitmap;

import com.l99.bed.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The display options of image2.ImageOptions (inherited), plus the comment avatar and the secret
 * background options.
 */
public class ImageOptions extends com.l99.bedutils.image2.ImageOptions {

    /**
     * Avatars beside comments: cached, RGB_565, the four-arc default while loading or on failure.
     */
    public static DisplayImageOptions commentAvatarOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar_fourarc)
                .showImageOnLoading(R.drawable.default_avatar_fourarc)
                .showImageOnFail(R.drawable.default_avatar_fourarc)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * The full-size background of a secret post, loaded without a view: disk cached, full
     * colour, scaled to fit the screen.
     */
    public static DisplayImageOptions secretBackgroundOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }
}
