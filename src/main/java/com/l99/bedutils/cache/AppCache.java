/*
 * Keeps serializable values under string keys, both in a per-instance map and on disk with one
 * file per key. getInstance returns one cache per cache-directory path. put writes memory and
 * disk, getAsObject reads memory first and loads from disk when the key is absent, and remove
 * clears both. Every instance method synchronizes on the cache, so the map and the files change
 * under one lock.
 */
package com.l99.bedutils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 以键为文件名的对象缓存：对象序列化后存在应用缓存目录的 AppCache 子目录里，进程内另有一份内存副本。
 */
public class AppCache {
    /**
     * Holds instances keyed by absolute directory path; only the static synchronized getInstance
     * reads or writes this map.
     */
    private static final Map<String, AppCache> INSTANCES = new HashMap<String, AppCache>();

    private final File dir;
    private final Map<String, Object> memory = new HashMap<String, Object>();

    private AppCache(File dir) {
        this.dir = dir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static synchronized AppCache getInstance(Context context) {
        File dir = new File(context.getCacheDir(), "AppCache");
        AppCache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new AppCache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File fileOf(String key) {
        // The file name is the decimal hashCode of the key; for example, "a" maps to a file named
        // 97.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, Serializable value) {
        // Storing null deletes the key from both memory and disk.
        if (value == null) {
            remove(key);
            return;
        }
        memory.put(key, value);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            out.writeObject(value);
        } catch (IOException e) {
            // After a write error the partial file is deleted, but the value stays in memory for
            // this process.
            fileOf(key).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public synchronized Object getAsObject(String key) {
        if (memory.containsKey(key)) {
            return memory.get(key);
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            Object value = in.readObject();
            // A value loaded from disk is kept in memory, so later reads skip deserialization.
            memory.put(key, value);
            return value;
        } catch (Exception e) {
            // Any read or class error yields null, the same result as a missing key.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public synchronized boolean remove(String key) {
        memory.remove(key);
        return fileOf(key).delete();
    }
}
