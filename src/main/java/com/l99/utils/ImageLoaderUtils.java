package com.l99.utils;

import android.graphics.Bitmap;

import com.l99.bed.R;
import com.l99.bedutils.image2.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Display options of the list, avatar and cover images (universal image loader).
 */
public class ImageLoaderUtils {

    public static DisplayImageOptions getDefaultOptions() {
        return ImageOptions.defaultOptions();
    }

    /** Avatars with 7 px corners and the four-arc default. */
    public static DisplayImageOptions getRoundedAvatarOptions() {
        return ImageOptions.roundedAvatarOptions();
    }

    /** Avatars cut to a circle, the round default while loading or on failure. */
    public static DisplayImageOptions getDefaultCircleAvatarOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_round_avatar3)
                .showImageOnLoading(R.drawable.default_round_avatar3)
                .showImageOnFail(R.drawable.default_round_avatar3)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new CircleBitmapDisplayer())
                .resetViewBeforeLoading(true)
                .build();
    }

    public static DisplayImageOptions getDefaultRoundAvatarOptions() {
        return ImageOptions.roundAvatarOptions();
    }

    /** Post pictures on the bed background while loading or on failure. */
    public static DisplayImageOptions getDefaultBgPicOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bed_back_img)
                .showImageOnLoading(R.drawable.bed_back_img)
                .showImageOnFail(R.drawable.bed_back_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true)
                .build();
    }

    /** As getDefaultBgPicOptions, fading in over 300 ms once loaded. */
    public static DisplayImageOptions getDefaultBgPicOptions2() {
        return new DisplayImageOptions.Builder()
                .cloneFrom(getDefaultBgPicOptions())
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /** The large cover photo of a user's space: full colour, scaled down to the view. */
    public static DisplayImageOptions getUserDomainCoverOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bed_back_img)
                .showImageOnLoading(R.drawable.bed_back_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    public static DisplayImageOptions getPhotosItemOptions() {
        return getDefaultBgPicOptions();
    }
}
