/*
 * Image-loading callback passed for praise-row thumbnails; on completion it only defers to
 * SimpleImageLoadingListener, and it keeps a reference to the adapter.
 */
package com.l99.ui.newmessage.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener{

    final AboutMeAdapter adapter;

    ImageLoadListener(AboutMeAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
    }
}
