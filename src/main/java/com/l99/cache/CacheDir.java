/*
 * Maps each cache category to files in the app's cache directory, naming each file by the MD5 hex
 * of its URL, and can wipe or trim that directory. The static DIR is set on first use from
 * Context.getCacheDir() and shared by every constant, so all categories read and delete the same
 * tree. trimCache walks that tree newest file first, keeps files until the running total passes
 * the category's limit and deletes the rest. clearAll also empties the CacheManager map.
 */
package com.l99.cache;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum CacheDir {

    /**
     * 1024 * 1024 * 50 is a 50 MB limit, used only by trimCache.
     */
    IMAGE("image", 1024L * 1024L * 50L);

    private String path;
    private long maxSize;
    private static File DIR = null;

    private CacheDir(String path, long maxSize) {
        this.path = path;
        this.maxSize = maxSize;
    }

    /**
     * DIR is filled lazily, so the first call needs a real Context; later calls reuse the cached
     * directory.
     */
    public String getPath(Context context, String url) {
        if (null == DIR) {
            ensureDir(context);
        }
        return DIR.getAbsolutePath() + "/" + Md5Util.md5(url);
    }

    public static void clearAll(Context context) {
        File dir = ensureDir(context);
        List<File> files = listFiles(dir);
        for (File f : files) {
            f.delete();
        }
        CacheManager.getInstance().clear();
    }

    /**
     * The limit is tested before a file's size is added, so the kept total can pass maxSize by one
     * file. Example with a 50 MB limit and files of 30, 25 and 10 MB, newest first: 30 is kept
     * (total 30), 25 is kept (total 55), and the 10 MB file is deleted because 55 > 50. The method
     * returns 55 MB.
     */
    public static long trimCache(Context context) {
        CacheDir[] values = CacheDir.values();
        long remain = 0L;
        for (CacheDir value : values) {
            File dir = ensureDir(context);
            List<File> files = listFiles(dir);
            // Sorting newest first means the oldest files are the ones deleted.
            Collections.sort(files, new NewestFirst());
            for (File f : files) {
                if (remain > value.maxSize) {
                    f.delete();
                } else {
                    remain += f.length();
                }
            }
        }
        return remain;
    }

    private static File ensureDir(Context context) {
        if (null != DIR) {
            return DIR;
        }

        DIR = context.getCacheDir();
        DIR.mkdirs();
        return DIR;

    }

    /**
     * Recurses into subdirectories and returns only plain files. A null directory, or one that
     * cannot be both read and written, gives an empty list. A path that is itself a file gives a
     * list holding just that file.
     */
    private static List<File> listFiles(File dir) {
        List<File> files = new ArrayList<File>();

        if (dir == null || (!dir.canWrite()) || (!dir.canRead())) {
            return files;
        }
        if (dir.isFile()) {
            files.add(dir);
        } else {
            for (String child : dir.list()) {
                File f = new File(dir, child);
                if (f.isFile()) {
                    files.add(f);
                } else {
                    files.addAll(listFiles(f));
                }
            }
        }
        return files;
    }

}
