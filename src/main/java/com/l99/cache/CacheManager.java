/*
 * Lazily created singleton holding a weak-keyed string map and a static 30-thread pool.
 * getInstance creates both on first call with plain null checks. limitSize(false) lowers the
 * shared size cap from 16 MB to 5 MB, and limitSize(true) leaves it unchanged.
 */
package com.l99.cache;

import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CacheManager {
    private static CacheManager instance;
    private static int maxSize = 1024 * 1024 * 16;
    private WeakHashMap<String, String> cache;
    private static ExecutorService executor = null;


    public void limitSize(boolean limit) {
        if (!limit) {
            maxSize = 1024 * 1024 * 5;
        }
    }

    /**
     * Returns early when the map is null or already empty.
     */
    public void clear() {
        if (null == cache || cache.isEmpty()) {
            return;
        }
        cache.clear();
    }

    public static CacheManager getInstance() {
        if (null == instance) {
            instance = new CacheManager();
        }

        if (null == executor) {
            executor = Executors.newFixedThreadPool(30);
        }

        return instance;
    }


    private CacheManager() {

    }


}
