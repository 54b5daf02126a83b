/*
 * Grabs a 100×100 frame from the recorder's stream, blurs it with radius 18 to the size and offset
 * of finishBackground, and shows it there.
 */
package com.l99.live.push;

import android.graphics.Bitmap;
import android.view.View;

import com.l99.ui.userdomain.adapter.BitmapEffectLoader;
import com.pili.pldroid.streaming.FrameCapturedCallback;

class FrameCaptureTask implements Runnable {
    final CSLiveShowRecorderView recorderView;

    FrameCaptureTask(CSLiveShowRecorderView view) {
        recorderView = view;
    }

    @Override
    public void run() {
        recorderView.streamingManager.captureFrame(100, 100, new FrameCapturedCallback() {
            @Override
            public void onFrameCaptured(Bitmap bitmap) {
                // A null capture leaves the background unchanged.
                if (bitmap != null) {
                    final Bitmap blurBitmap = BitmapEffectLoader.blurBitmap(bitmap, recorderView.finishBackground.getMeasuredWidth(), recorderView.finishBackground.getMeasuredHeight(), recorderView.finishBackground.getLeft(), recorderView.finishBackground.getTop(), 18.0F);
                    // Posting moves the view update onto the UI thread, whatever thread delivered
                    // the capture.
                    recorderView.finishBackground.post(new Runnable() {
                        @Override
                        public void run() {
                            recorderView.finishBackground.setVisibility(View.VISIBLE);
                            recorderView.finishBackground.setImageBitmap(blurBitmap);
                        }
                    });
                }
            }
        });
    }
}
