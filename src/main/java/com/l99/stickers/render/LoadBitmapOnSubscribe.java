/*
 * Rx subscription action that, for each subscriber, synchronously loads the bitmap for the stored
 * resource id and first url through BitmapLoader, emits it and completes.
 */
package com.l99.stickers.render;

import android.graphics.Bitmap;

import rx.Subscriber;
import rx.Observable.OnSubscribe;

/**
 * Emits the bitmap loaded for the first url, then completes.
 */
final class LoadBitmapOnSubscribe implements OnSubscribe<Bitmap> {
    final String[] urls;
    final int resId;

    LoadBitmapOnSubscribe(int resId, String... urls) {
        this.resId = resId;
        this.urls = urls;
    }

    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {
        emitBitmap(subscriber);
    }

    public void emitBitmap(Subscriber<? super Bitmap> subscriber) {
        // A failed load emits null rather than calling onError.
        subscriber.onNext(BitmapLoader.loadBitmap(resId, urls[0]));
        subscriber.onCompleted();
    }
}
