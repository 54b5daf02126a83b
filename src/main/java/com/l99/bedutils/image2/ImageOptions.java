/*
 * Builds the universal image loader configurations and the DisplayImageOptions presets used across
 * screens. Both configuration builders share one cache directory, five threads below normal
 * priority, LIFO task order, a 200-file disk cache and a BaseImageDownloader with a 5000 ms
 * connect timeout and a 30000 ms read timeout. The presets differ in their placeholder drawable,
 * whether a failure image is set, the bitmap config, the scale type and rounded corners. Every
 * preset caches in memory and on disk and resets the view before loading. Many getters just return
 * another preset.
 */
package com.l99.bedutils.image2;

import android.content.Context;
import android.graphics.Bitmap;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class ImageOptions {
    /**
     * Decoded images are limited to the width by twice the height, both in memory and on disk. For
     * example, 720 by 1280 gives 720 by 2560.
     */
    public static ImageLoaderConfiguration createLoaderConfig(int width, int height, Context context) {
        // A relative path that StorageUtils.getOwnCacheDirectory resolves under the app's storage.
        String cacheDir = "bed/imageloade/cache";
        File cacheFile = StorageUtils.getOwnCacheDirectory(context, cacheDir);
        // The memory cache gets 15 percent of the app's available memory. Only one size per URI is
        // kept in memory. The disk cap of 50 * 1024 * 1024 = 52,428,800 bytes and the 200-file
        // count also go to createDiskCache, which builds the cache instance handed to the builder.
        return new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(width, height * 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheExtraOptions(width, height * 2, null)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCacheSizePercentage(15)
                .diskCache(createDiskCache(cacheFile, 50 * 1024 * 1024, 200))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(200)
                .imageDownloader(new BaseImageDownloader(context, 5000, 30000))
                .build();
    }

    /**
     * Uses bg_chat_img for an empty uri, while loading and on failure.
     */
    public static DisplayImageOptions chatImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.bg_chat_img)
                .showImageOnLoading(R.drawable.bg_chat_img)
                .showImageOnFail(R.drawable.bg_chat_img)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * Sets no failure image, unlike chatImageOptions.
     */
    public static DisplayImageOptions avatarOptions() {
        return new DisplayImageOptions.Builder()
        		.cacheInMemory(true)
                .cacheOnDisk(true)
        		.showImageForEmptyUri(R.drawable.default_avatar_fourarc)
                .showImageOnLoading(R.drawable.default_avatar_fourarc)
                .resetViewBeforeLoading(true)
                .build();
    }
    
    public static DisplayImageOptions roundAvatarOptions() {
        return new DisplayImageOptions.Builder()
        		.cacheInMemory(true)
                .cacheOnDisk(true)
        		.showImageForEmptyUri(R.drawable.default_round_avatar3)
                .showImageOnLoading(R.drawable.default_round_avatar3)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * Sets no placeholders at all, only caching and the view reset.
     */
    public static DisplayImageOptions cacheOnlyOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4. IN_SAMPLE_INT decodes with
     * integer subsampling, and corners are rounded with a 7-pixel radius.
     */
    public static DisplayImageOptions roundedAvatarOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar_fourarc)
                .showImageOnLoading(R.drawable.default_avatar_fourarc)
                .showImageOnFail(R.drawable.default_avatar_fourarc)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(7))
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * The same decoding and 7-pixel corners as roundedAvatarOptions, with the chat placeholder and
     * no failure image.
     */
    public static DisplayImageOptions roundedChatImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_chat_img)
                .showImageOnLoading(R.drawable.bg_chat_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(7))
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * The corner radius comes from DoveboxApp's dpToPx of 4 dp rather than a fixed pixel count.
     */
    public static DisplayImageOptions roundedBackgroundOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bed_back_img)
                .showImageOnLoading(R.drawable.bed_back_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(DoveboxApp.getInstance().dpToPx(4.0F)))
                .resetViewBeforeLoading(true)
                .build();
    }

    public static DisplayImageOptions avatarRgbOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar_fourarc)
                .showImageOnLoading(R.drawable.default_avatar_fourarc)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
    }

    public static DisplayImageOptions chatImageRgbOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.bg_chat_img)
                .showImageOnLoading(R.drawable.bg_chat_img)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * The caller's resource shows for an empty uri and while loading; no failure image is set,
     * unlike withPlaceholder.
     */
    public static DisplayImageOptions resourceOptions(int resourceId) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(resourceId)
                .showImageOnLoading(resourceId)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).build();
    }

    public static DisplayImageOptions chatImagePlainOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.bg_chat_img)
                .showImageOnLoading(R.drawable.bg_chat_img)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * The same loader set-up as createLoaderConfig, with the memory cache and the disk cache sized
     * in bytes by the caller (used again after the caches are cleared).
     */
    public static ImageLoaderConfiguration createConfiguration(Context context, int memoryCacheSize, int diskCacheSize) {
        // Uses the same relative directory as createLoaderConfig, so both configurations read and
        // write the same cached files.
        File cacheFile = StorageUtils.getOwnCacheDirectory(context, "bed/imageloade/cache");
        // Unlike createLoaderConfig, there are no decode size limits, and the memory cache is an
        // absolute byte size from the caller.
        return new ImageLoaderConfiguration.Builder(context)
                .denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCacheSize(memoryCacheSize)
                .diskCache(createDiskCache(cacheFile, diskCacheSize, 200))
                .diskCacheSize(diskCacheSize)
                .diskCacheFileCount(200)
                .imageDownloader(new BaseImageDownloader(context, 5000, 30000))
                .build();
    }

    /**
     * Plain pictures: cached, RGB_565, no placeholders.
     */
    public static DisplayImageOptions defaultOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * Tries an LruDiskCache capped by size and file count, with no reserve directory. If opening
     * it throws IOException, it falls back to an UnlimitedDiskCache in the same directory, which
     * has no size or count cap.
     */
    private static DiskCache createDiskCache(File cacheFile, long maxSize, int maxFileCount) {
        try {
            return new LruDiskCache(cacheFile, null, new HashCodeFileNameGenerator(), maxSize, maxFileCount);
        } catch (IOException e) {
            return new UnlimitedDiskCache(cacheFile);
        }
    }

    /**
     * Aliases like this keep several call names on one preset; changing the preset they return
     * changes every alias that points to it.
     */
    public static DisplayImageOptions getDefaultOptions() {
        return defaultOptions();
    }

    public static DisplayImageOptions getAvatarOptions() {
        return avatarOptions();
    }

    /**
     * Both players' avatars of a mora (finger-guessing) message.
     */
    public static DisplayImageOptions moraPhotoOptions() {
        return roundAvatarOptions();
    }

    /**
     * Commenters' avatars: the same four-arc placeholder that anonymous comments show.
     */
    public static DisplayImageOptions commentAvatarOptions() {
        return avatarOptions();
    }

    /**
     * Both team presets return roundedAvatarOptions, so team pictures also get the four-arc avatar
     * placeholder on failure and 7-pixel corners.
     */
    public static DisplayImageOptions teamAvatarOptions() {
        return roundedAvatarOptions();
    }

    public static DisplayImageOptions teamImageOptions() {
        return roundedAvatarOptions();
    }

    /**
     * Small content pictures in message lists: the chat placeholder while loading or on failure.
     */
    public static DisplayImageOptions thumbnailOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_chat_img)
                .showImageOnLoading(R.drawable.bg_chat_img)
                .showImageOnFail(R.drawable.bg_chat_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * Returns chatImageOptions, which sets a failure image, whereas noteImageOptions returns
     * chatImagePlainOptions, which does not.
     */
    public static DisplayImageOptions pictureOptions() {
        return chatImageOptions();
    }

    public static DisplayImageOptions noteImageOptions() {
        return chatImagePlainOptions();
    }

    /**
     * Gift pictures: the gift icon while loading or on failure.
     */
    public static DisplayImageOptions giftImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_gift)
                .showImageOnLoading(R.drawable.image_gift)
                .showImageOnFail(R.drawable.image_gift)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * Both gift getters return the same giftImageOptions preset.
     */
    public static DisplayImageOptions getGiftPhotoOptions() {
        return giftImageOptions();
    }

    public static DisplayImageOptions getDisplayOptions() {
        return giftImageOptions();
    }

    /**
     * The caller's resource for an empty uri, while loading and on failure.
     */
    public static DisplayImageOptions withPlaceholder(int resourceId) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(resourceId)
                .showImageOnLoading(resourceId)
                .showImageOnFail(resourceId)
                .resetViewBeforeLoading(true)
                .build();
    }

}
