/*
 * Fits an image view's size to the bitmap just delivered by the image loader, using the layout
 * params that IMImgUtils.getImgViewLayoutParams computes from it.
 */
package com.l99.im_mqtt.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.l99.im_mqtt.utils.IMImgUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLayoutListener2 extends SimpleImageLoadingListener {
    final MqTeamMsgAdapter adapter;

    ImageLayoutListener2(MqTeamMsgAdapter mqTeamMsgAdapter) {
        this.adapter = mqTeamMsgAdapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        super.onLoadingComplete(imageUri, view, bitmap);
        // The old layout params are discarded, and the view is laid out again at the new size once
        // the bitmap is known.
        view.setLayoutParams(IMImgUtils.getImgViewLayoutParams(bitmap));
    }
}
