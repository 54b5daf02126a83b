/*
 * Loads images off the UI thread through one shared instance. A job maps the URL to a cache file
 * path, downloads into a temporary file beside it when that file is missing or empty, renames it
 * into place and decodes it. formatBitmap runs on the worker thread; only the display step,
 * guarded by isContinue, is posted to the main looper. Two threads run jobs, so two loads into one
 * view may finish out of order.
 */
package com.l99.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.l99.DoveboxApp;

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
 * 在后台取图：先看本地图片缓存（LocalCache.IMAGE），没有则下载并存入缓存；解码后经 callback 的
 * formatBitmap 处理，callback 仍要继续时在主线程显示到 view 并回调 setImage(view, 图, 地址)。
 */
public class BitmapWorkerTask {

    /** 取图的回调。 */
    public interface Callback {
        /** 图已显示到 v 上；imagePath 为图片地址。 */
        void setImage(View v, Bitmap image, String imagePath);

        /** 为 false 时不再显示（例如界面已关闭）。 */
        boolean isContinue();

        /** 显示前对图的处理，返回要显示的图。 */
        Bitmap formatBitmap(Bitmap bitmap);
    }

    /**
     * Lazily created under the class lock in getInstance, so every caller shares one pool and
     * handler.
     */
    private static BitmapWorkerTask instance;

    /**
     * At most two downloads or decodes run at once; further jobs wait in an unbounded queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Bound to the main looper so posted work runs on the UI thread whichever thread built the
     * instance.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized BitmapWorkerTask getInstance() {
        if (instance == null) {
            instance = new BitmapWorkerTask();
        }
        return instance;
    }

    /** fadeIn 为 true 时图以 300 毫秒淡入。 */
    public void load(final ImageView view, final String url, final Callback callback, final boolean fadeIn) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decode(url);
                // A failed download or decode drops the job silently; without a callback nothing
                // is shown.
                if (bitmap == null || callback == null) {
                    return;
                }
                // Runs on the worker thread, so formatBitmap must not touch views.
                final Bitmap image = callback.formatBitmap(bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread just before display, so a screen closed while
                        // the job ran is skipped.
                        if (!callback.isContinue()) {
                            return;
                        }
                        view.setImageBitmap(image);
                        if (fadeIn) {
                            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                            animation.setDuration(300);
                            view.startAnimation(animation);
                        }
                        callback.setImage(view, image, url);
                    }
                });
            }
        });
    }

    Bitmap decode(String url) {
        File file = new File(LocalCache.IMAGE.getLocalImgPath(DoveboxApp.getInstance(), url));
        // An empty file counts as missing and is fetched again.
        if (!file.exists() || file.length() == 0) {
            File temp = null;
            try {
                // Created in the cache file's own directory so the rename stays on one file system
                // and a partial download never appears under the final name.
                temp = File.createTempFile("img", ".tmp", file.getParentFile());
                download(url, temp);
                // If the rename fails, the temp file is dropped and decoding below yields null
                // unless the target file exists by then.
                if (!temp.renameTo(file)) {
                    temp.delete();
                }
            } catch (IOException e) {
                if (temp != null) {
                    temp.delete();
                }
                return null;
            }
        }
        // Null when the file is not a decodable image.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 5 s to connect, 30 s of silence allowed between reads.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(30000);
        try {
            // Any status other than 200 ends as an IOException, which decode turns into a null
            // result.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
