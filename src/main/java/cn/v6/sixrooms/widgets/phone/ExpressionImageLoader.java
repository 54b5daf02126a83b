/*
 * Puts each loaded expression bitmap straight into the ImageView passed back with it.
 */
package cn.v6.sixrooms.widgets.phone;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.v6.sixrooms.utils.ImageLoadCallback;

/**
 * 表情图片加载监听
 */
class ExpressionImageLoader implements ImageLoadCallback {
    final ExpressionGroup group;

    ExpressionImageLoader(ExpressionGroup expressionGroup) {
        this.group = expressionGroup;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap, ImageView view) {
        // The view comes from the callback itself, so the bitmap lands on the view the load was
        // started for.
        view.setImageBitmap(bitmap);
    }
}
