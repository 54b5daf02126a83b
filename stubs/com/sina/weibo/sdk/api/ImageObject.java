// Stand-in for the Weibo share SDK 3.x (com.sina.weibo.sdk.api.ImageObject), which no registry serves.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public byte[] imageData;
    public String imagePath;

    public final void setImageObject(Bitmap bitmap) {
        imageData = toJpeg(bitmap, 85);
    }
}
