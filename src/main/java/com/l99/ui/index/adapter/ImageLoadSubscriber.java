/*
 * Fresco subscriber that finishes a gift text once its image is decoded. It scales the bitmap to
 * 30 dp high at its own aspect ratio, caches the drawable under the image URL, and sets an
 * ImageSpan over the placeholder in the captured Spannable. It then posts an ImageUpdateRunnable
 * so the text view is refreshed on the handler's thread. The reference is kept in imageRequests
 * until releaseImages closes it.
 */
package com.l99.ui.index.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.l99.cache.CommonUtil;

class ImageLoadSubscriber extends BaseDataSubscriber<CloseableReference<com.facebook.imagepipeline.image.CloseableBitmap>> {
    final BroadcastAdapter adapter;
    final String cacheKey;
    final Spannable spannable;
    final int start;

    ImageLoadSubscriber(BroadcastAdapter adapter, String cacheKey, Spannable span, int spanStart) {
        this.adapter = adapter;
        this.cacheKey = cacheKey;
        this.spannable = span;
        this.start = spanStart;
    }

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableBitmap>> dataSource) {
        CloseableReference<com.facebook.imagepipeline.image.CloseableBitmap> ref = dataSource.getResult();
        if (ref != null) {
            com.facebook.imagepipeline.image.CloseableBitmap image = ref.get();
            Bitmap overly = image.getUnderlyingBitmap();
            // Width-to-height ratio; a 120 by 60 bitmap gives 2.0, so the drawable becomes 60 dp
            // wide and 30 dp high.
            double scale = (overly.getWidth() + 0.0) / overly.getHeight();
            double width = 30 * scale;
            BitmapDrawable gDrawable = new BitmapDrawable(adapter.context.getResources(), overly);
            gDrawable.setBounds(0, 0, CommonUtil.dpToPx(adapter.context,
                    (float) width), CommonUtil.dpToPx(adapter.context, 30));
            adapter.bitmapCache.put(cacheKey, gDrawable);
            // The span covers the 4-character placeholder at the offset that bindGiftItem computed
            // for this text.
            spannable.setSpan(new ImageSpan(gDrawable),
                    start, start + "[图片]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            adapter.handler.post(new ImageUpdateRunnable(this));
            adapter.imageRequests.add(ref);
        }
    }

    /**
     * Failures are ignored, so the text keeps showing the placeholder characters.
     */
    @Override
    public void onFailureImpl(DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableBitmap>> dataSource) {
    }
}
