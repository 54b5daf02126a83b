package com.l99.smallfeature;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco loading under the names the sticker, team and banner views use; the work is done by
 * ImageLoader2 (relative paths completed, GIFs played).
 */
public class FrescoImageLoader extends ImageLoader2 {

    public static void loadImage(SimpleDraweeView view, String url) {
        setImage(view, url);
    }

    public static void displayImage(SimpleDraweeView view, String url) {
        display(view, url);
    }

    public static void load(SimpleDraweeView view, String url) {
        setImage(view, url);
    }

    /** An avatar path, completed to the small avatar url when relative. */
    public static void loadAvatar(SimpleDraweeView view, String path) {
        displayThumbnail(view, path);
    }

    /** Decodes the image at width x height when both are above 0, else at its own size. */
    public static void load(SimpleDraweeView view, String url, int width, int height) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (width <= 0 || height <= 0) {
            setImage(view, url);
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .build());
    }

    public static void loadWithSize(SimpleDraweeView view, String url, int width, int height) {
        load(view, url, width, height);
    }
}
