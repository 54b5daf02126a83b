package com.l99.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Dialog whose content plays the animation anim_in when shown and anim_out before it goes away;
 * the dialog is dismissed once anim_out has ended. An animation id of 0 plays nothing.
 */
public class AnimDialog extends Dialog {

	private final int animIn;
	private final int animOut;
	private View contentView;
	private boolean dismissing;

	public AnimDialog(Context context, int theme, int animIn, int animOut) {
		super(context, theme);
		this.animIn = animIn;
		this.animOut = animOut;
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		contentView = view;
	}

	@Override
	public void show() {
		super.show();
		if (contentView != null && animIn != 0) {
			contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), animIn));
		}
	}

	@Override
	public void dismiss() {
		if (dismissing) {
			return;
		}
		if (contentView == null || animOut == 0 || !isShowing()) {
			super.dismiss();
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
				// Dismissed on the next frame, not inside the animation callback.
				contentView.post(new Runnable() {
					@Override
					public void run() {
						dismissing = false;
						AnimDialog.super.dismiss();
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
