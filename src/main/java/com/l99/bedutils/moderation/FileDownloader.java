package com.l99.bedutils.moderation;

import com.l99.DoveboxApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a URL into the app cache directory, named after the URL's last path segment. A file
 * already present under that name is not downloaded again.
 */
public class FileDownloader {

    /**
     * At most five downloads run at once.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    static InputStream responseStream;

    public static void download(final String url) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // "x/y/clip.mp3" gives "clip.mp3". A URL without "/" gives lastIndexOf -1, so the
                // whole string is used.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                File cacheFile = new File(DoveboxApp.context.getCacheDir(), fileName);
                if (!cacheFile.exists()) {
                    try {
                        URL webUrl = new URL(url);
                        URLConnection conn = webUrl.openConnection();
                        // Only the connect phase is limited, to 10 seconds.
                        conn.setConnectTimeout(10 * 1000);
                        responseStream = conn.getInputStream();
                        writeToFile(cacheFile);
                    } catch (Exception e) {
                        // Errors are only printed, and the caller is not told.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Copies responseStream into the file in 1024-byte chunks until read returns -1.
     */
    static void writeToFile(File file) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        byte buf[] = new byte[1024];
        int numread;
        while ((numread = responseStream.read(buf)) != -1) {
            fos.write(buf, 0, numread);
        }
        fos.close();
    }

}
