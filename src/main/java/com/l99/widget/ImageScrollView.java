/*
 * A ScrollView that shows one bitmap at its natural size in a matrix-scaled ImageView and turns
 * away all touch, trackball and key input. It moves only through setLevel, which animates the
 * image upward in steps of one eleventh of its own height.
 */
package com.l99.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

 class ImageScrollView extends ScrollView {

	private ImageView imageView;

	protected int level = 0;

	public ImageScrollView(Context context, Bitmap bitmap) {
		super(context);
		setupView(bitmap);
	}

	private void setupView(Bitmap bitmap) {
		setVerticalScrollBarEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		setHorizontalScrollBarEnabled(false);
		setHorizontalFadingEdgeEnabled(false);
		setFillViewport(true);
		imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setImageBitmap(bitmap);
		// The image keeps its own size inside the scroll view.
		addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setLevel(int _level) {
		// Only levels 0 to 10 are accepted, and the current level is ignored. From level 3 to 5,
		// the image slides from -3/11 to -5/11 of its height over 300 ms.
		if (!(_level < 0 || _level > 10 || level == _level)) {
			TranslateAnimation t = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					Animation.RELATIVE_TO_SELF, -level / 11.0F, Animation.RELATIVE_TO_SELF, -_level / 11.0F);
			t.setDuration(300);
			t.setFillBefore(true);
			// With fill after set, the offset stays once the animation ends, and the next
			// animation starts from the stored level.
			t.setFillAfter(true);
			imageView.startAnimation(t);
			level = _level;
		}
	}

	/**
	 * Returning false here, and from the two handlers below, keeps the user from scrolling the
	 * view or moving it with the keys.
	 */
	public boolean onTouchEvent(MotionEvent e) {
		return false;
	}

	public boolean onTrackballEvent(MotionEvent e) {
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
