/*
 * Converts dp through the application object, and briefly shows a hint TextView with alpha fades.
 * Both act on views directly, so showHint belongs on the UI thread.
 */
package com.l99.bedutils.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.l99.DoveboxApp;

/**
 * 尺寸换算与提示文字的短暂显示。
 */
public class ViewUtils {
    /** 提示停留的时长（毫秒）。 */
    private static final long HINT_DURATION = 3000;

    public static int dipToPx(float dp) {
        return DoveboxApp.getInstance().dpToPx(dp);
    }

    /** 淡入显示提示，停留 3 秒后淡出隐藏。 */
    public static void showHint(final TextView hintView) {
        hintView.setVisibility(View.VISIBLE);
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(500);
        hintView.startAnimation(in);
        // The hide is posted on the view itself 3 s after the call, so the 500 ms fade-in falls
        // inside the stay. Calling again before then does not extend it, because the first pending
        // hide still fires on time.
        hintView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation out = new AlphaAnimation(1.0f, 0.0f);
                out.setDuration(500);
                hintView.startAnimation(out);
                hintView.setVisibility(View.GONE);
            }
        }, HINT_DURATION);
    }
}
