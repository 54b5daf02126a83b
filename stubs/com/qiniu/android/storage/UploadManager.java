// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.UploadManager; the served 7.3.15 finds its
// upload host only by asking https://uc.qbox.me, which no setting changes). It sends the SDK's form upload
// (multipart fields "token", "key", the "x:" params and "file") to the address the system property
// "qiniu.upload.url" gives (the stand-in REST server's qiniu/upload; default http://127.0.0.1:8080/qiniu/upload,
// the stand-in's default address) and hands the outcome to the handlers on the main thread, as the SDK does.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Unlike the SDK's UploadManager, which switches to chunked resumable upload for files above its
 * size threshold and retries failed requests, this stub sends every file, whatever its size, as
 * one form request on a pooled daemon thread and makes a single attempt.
 */
public final class UploadManager {
    public static final String UPLOAD_URL_PROPERTY = "qiniu.upload.url";
    private static final String DEFAULT_UPLOAD_URL = "http://127.0.0.1:8080/qiniu/upload";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final ExecutorService SENDER = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "qiniu-upload");
            t.setDaemon(true);
            return t;
        }
    });

    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager() {
    }

    /** Uploads the file under the key with the token the app's server gave; complete is told the outcome. */
    public void put(final File file, final String key, final String token, final UpCompletionHandler complete,
                    UploadOptions options) {
        if (complete == null) {
            throw new IllegalArgumentException("no UpCompletionHandler");
        }
        final UploadOptions opts = options == null ? new UploadOptions(null, null, false, null, null) : options;
        final String url = System.getProperty(UPLOAD_URL_PROPERTY, DEFAULT_UPLOAD_URL);
        if (file == null || !file.isFile() || token == null || token.isEmpty()) {
            finish(complete, key, new ResponseInfo(ResponseInfo.InvalidArgument,
                    file == null || !file.isFile() ? "no input data" : "no token"), null);
            return;
        }
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                send(url, file, key, token, complete, opts);
            }
        });
    }

    private void send(String url, File file, final String key, String token, UpCompletionHandler complete,
                      final UploadOptions opts) {
        // The cancellation signal is asked only here, once before any byte is sent, whereas the
        // SDK also checks it while the file is being transferred, so a cancel during sending is
        // not seen by this stub.
        if (opts.cancellationSignal != null && opts.cancellationSignal.isCancelled()) {
            finish(complete, key, new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user"), null);
            return;
        }
        String boundary = UUID.randomUUID().toString();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        field(head, boundary, "token", token);
        if (key != null) {
            field(head, boundary, "key", key);
        }
        for (Map.Entry<String, String> p : opts.params.entrySet()) {
            if (p.getKey().startsWith("x:") && p.getValue() != null && !p.getValue().isEmpty()) {
                field(head, boundary, p.getKey(), p.getValue());
            }
        }
        write(head, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: " + opts.mimeType + "\r\n\r\n");
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(UTF8);
        final long total = file.length();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setFixedLengthStreamingMode(head.size() + total + tail.length);
            OutputStream out = conn.getOutputStream();
            head.writeTo(out);
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[64 * 1024];
                long sent = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    sent += n;
                    progress(opts, key, total == 0 ? 1 : (double) sent / total);
                }
            } finally {
                in.close();
            }
            out.write(tail);
            out.close();
            int status = conn.getResponseCode();
            InputStream answer = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            JSONObject json = answer == null ? null : new JSONObject(new String(readAll(answer), UTF8));
            String error = json == null ? "no answer" : json.optString("error", null);
            ResponseInfo info = new ResponseInfo(status, error);
            finish(complete, key, info, info.isOK() ? json : null);
        } catch (IOException | JSONException e) {
            finish(complete, key, new ResponseInfo(ResponseInfo.NetworkError, url + ": " + e), null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void progress(final UploadOptions opts, final String key, final double percent) {
        if (opts.progressHandler != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    opts.progressHandler.progress(key, percent);
                }
            });
        }
    }

    private void finish(final UpCompletionHandler complete, final String key, final ResponseInfo info,
                        final JSONObject response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                complete.complete(key, info, response);
            }
        });
    }

    private static void field(ByteArrayOutputStream out, String boundary, String name, String value) {
        write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + value + "\r\n");
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] b = text.getBytes(UTF8);
        out.write(b, 0, b.length);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
