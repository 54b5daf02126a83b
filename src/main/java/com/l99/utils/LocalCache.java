/*
 * A single-constant enum that maps an image URL to its file path in the cache directory by
 * delegating to the matching CacheDir value.
 */
package com.l99.utils;

import android.content.Context;

import com.l99.cache.CacheDir;

/**
 * 本地缓存目录：图片缓存文件的路径（与 CacheDir 同一目录、同一命名）。
 */
public enum LocalCache {
    IMAGE(CacheDir.IMAGE);

    private final CacheDir dir;

    LocalCache(CacheDir dir) {
        this.dir = dir;
    }

    public String getLocalImgPath(Context context, String url) {
        return dir.getPath(context, url);
    }
}
