/*
 * Keeps the view to animate from whichever setContentView overload was used. show() starts animIn
 * right after the window appears, and dismiss() starts animOut and posts the real dismiss for when
 * it ends. The dismissing flag joins the two: it stops a second out animation while one runs, and
 * both show() and the posted dismiss reset it.
 */
package com.l99.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Dialog whose content plays animIn when it is shown and animOut before it goes away; the dialog
 * is dismissed when animOut ends. An animation id of 0 means no animation for that step.
 */
public class AnimDialog extends Dialog {
    private final int animIn;
    private final int animOut;
    private View contentView;
    /**
     * True from the start of the out animation until the posted dismiss has run; any dismiss call
     * in between returns at once.
     */
    private boolean dismissing = false;

    public AnimDialog(Context context, int theme, int animIn, int animOut) {
        super(context, theme);
        this.animIn = animIn;
        this.animOut = animOut;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contentView = view;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // With a layout id, the animated view is the window's content frame, which is the parent
        // of the inflated layout.
        contentView = findViewById(android.R.id.content);
    }

    @Override
    public void show() {
        super.show();
        dismissing = false;
        if (contentView != null && animIn != 0) {
            contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), animIn));
        }
    }

    @Override
    public void dismiss() {
        // With no view, no out animation or a hidden dialog there is nothing to play, so the
        // window goes at once and the flag is not touched.
        if (contentView == null || animOut == 0 || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        Animation out = AnimationUtils.loadAnimation(getContext(), animOut);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real dismiss is posted to the view's queue, so it runs after this animation
                // callback has returned.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        AnimDialog.super.dismiss();
                        dismissing = false;
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(out);
    }
}
