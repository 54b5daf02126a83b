/*
 * Serves lookups from three tiers across two kinds of thread. load checks the memory cache on the
 * caller's thread and answers at once. On a miss, a pool of three workers runs loadFromDiskOrWeb,
 * which fills both caches, and deliver posts the result to the caller's handler. The singleton is
 * created lazily under a class lock, and its constructor makes the cache folder and registers a
 * connectivity listener once.
 */
package com.l99.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.l99.DoveboxApp;
import com.l99.cache.Logger2;
import com.l99.nav.NetworkMonitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads web images for ImageLoadHandler callers: from the memory cache, else from the disk cache
 * (files named by UrlUtils.toCacheKey in the app cache folder "imageloader"), else downloaded
 * with progress messages (what 1, arg1 bytes read of arg2) and then kept in both caches. The
 * result reaches the handler as message what 0 with the url in its data and the bitmap (null on
 * failure) as obj.
 */
public class ImageLoaderUtil {
    private static ImageLoaderUtil instance;

    private final BitmapLruCache memoryCache = new BitmapLruCache();
    /**
     * At most three disk or network loads run at the same time; further requests queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final File cacheDir;

    private ImageLoaderUtil() {
        cacheDir = new File(DoveboxApp.getInstance().getCacheDirPath(), "imageloader");
        cacheDir.mkdirs();
        NetworkMonitor.getInstance().addListener(DoveboxApp.getInstance(), new ConnectivityLogger());
    }

    public static synchronized ImageLoaderUtil getInstance() {
        if (instance == null) {
            instance = new ImageLoaderUtil();
        }
        return instance;
    }

    public static void loadImage(String url, ImageLoadHandler handler) {
        getInstance().load(url, handler);
    }

    public void load(final String url, final ImageLoadHandler handler) {
        // For an empty or null url nothing is loaded and the handler gets no message at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bitmap cached = memoryCache.getBitmap(url);
        if (cached != null) {
            // A memory hit is delivered synchronously, before load returns.
            deliver(handler, url, new LoadedBitmap(this, cached, true));
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(handler, url, loadFromDiskOrWeb(url, handler));
            }
        });
    }

    private void deliver(ImageLoadHandler handler, String url, LoadedBitmap loaded) {
        // With no handler the load still fills the caches, but nobody is told.
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(0, loaded.bitmap);
        Bundle data = new Bundle();
        data.putString("imageloader:extra_image_url", url);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    LoadedBitmap loadFromDiskOrWeb(String url, ImageLoadHandler handler) {
        File file = new File(cacheDir, UrlUtils.toCacheKey(url));
        // Whether the file was on disk before this call; passed on to LoadedBitmap as its third
        // argument.
        boolean cached = file.exists();
        if (!cached) {
            try {
                download(url, file, handler);
            } catch (IOException e) {
                Logger2.error("l99", "image download failed: " + url);
                file.delete();
                return new LoadedBitmap(this, null, false);
            }
        }
        // A file that does not decode yields a null bitmap, which is returned but not put into
        // memory, so the next load decodes the file again.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            memoryCache.putBitmap(url, bitmap);
        }
        return new LoadedBitmap(this, bitmap, cached);
    }

    private void download(String url, File file, ImageLoadHandler handler) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(30000);
        InputStream in = null;
        OutputStream out = null;
        // Each worker writes to its own .part file (thread id in the name), so two loads of the
        // same url never write one file; only a finished download is renamed into place.
        File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // Is -1 when the server sends no length; then no progress messages are sent.
            int total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int read;
            int done = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // Progress counts are cumulative, e.g. reads of 8192, 8192 and 3616 bytes of a
                // 20000-byte image send 8192, 16384 and 20000 of 20000.
                if (handler != null && total > 0) {
                    handler.obtainMessage(1, done, total).sendToTarget();
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            connection.disconnect();
        }
        // The rename runs only after the streams are closed, so the cache file never holds a
        // partial image.
        if (!part.renameTo(file)) {
            throw new IOException("cannot keep " + file);
        }
    }
}
