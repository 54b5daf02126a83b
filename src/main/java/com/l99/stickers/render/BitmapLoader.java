/*
 * Loads a single bitmap, either with an HTTP GET or from a drawable resource. The same load is
 * also offered as an Rx Observable whose subscription action calls loadBitmap.
 */
package com.l99.stickers.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;

public class BitmapLoader {

    public static Observable<Bitmap> loadBitmapObservable(int resId, String... imgUrl) {
        return Observable.create(new LoadBitmapOnSubscribe(resId, imgUrl));
    }

    public static Bitmap loadBitmap(int resId, String... imgUrl) {
        URL url;
        HttpURLConnection conn;
        InputStream is = null;
        Bitmap bmp = null;
        try {
            final String complete_url = imgUrl[0];
            // The network is used when the url starts with "http" or resId is not positive; for
            // example, resId 0 with any url fetches that url, while resId 5 with "a.png" decodes
            // resource 5.
            if (complete_url.startsWith("http") || resId <= 0) {
                url = new URL(complete_url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                // Only a 200 response is decoded; any other code, and any exception, returns null.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();
                    bmp = BitmapFactory.decodeStream(is);
                    is.close();
                } else {
                    conn.disconnect();
                }
            } else {
                // ContextHolder.setContext must have been called before this line runs.
                bmp = BitmapFactory.decodeResource(ContextHolder.getInstance().getContext().getResources(), resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bmp;
    }

}
