/*
 * Shows the image at a web URL inside the pinch view. setImageUrl records the URL at once,
 * downloads and decodes the image in an AsyncTask, and applies the bitmap on the main thread only
 * if that URL is still the latest one asked for.
 */
package com.l99.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * PinchImageView that shows the image at a web URL; a later URL replaces a pending one.
 */
public class WebPinchImageView extends PinchImageView {

    private String imageUrl;

    public WebPinchImageView(Context context) {
        super(context);
    }

    public WebPinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(final String url) {
        // The URL is stored before the empty check, so an empty or null URL also stops a pending
        // download from being shown: that download's onPostExecute finds no match.
        imageUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    try {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    return null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // Runs on the main thread. If setImageUrl is called with A and then B, and A
                // finishes last, A's bitmap is dropped because imageUrl is now B.
                if (result != null && url.equals(imageUrl)) {
                    setImageBitmap(result);
                }
            }
        }.execute();
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
