/*
 * A horizontal row of dot ImageViews used as a position indicator. createDots rebuilds the row
 * with one active image at the position modulo the count, and setCurrentPositionDot later swaps
 * the images in place without recreating views. The context stored by every constructor is what
 * the dots are created with.
 */
package com.l99.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.l99.bed.R;

public class DotsLinearLayout extends LinearLayout {
	private ImageView[] dots;
	private Context context;

	@TargetApi(21)
	public DotsLinearLayout(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		setContext(context);
	}

	public DotsLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setContext(context);
	}

	public DotsLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	public DotsLinearLayout(Context context) {
		super(context);
		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;
	}

	public void setDotCount(int dotCount) {
		createDots(dotCount, 0, R.drawable.category_dot_red,
				R.drawable.category_dot_black);
	}

	/**
	 * Same as setDotCountAndPosition.
	 */
	public void initDots(int dotCount, int position) {
		setDotCountAndPosition(dotCount, position);
	}

	public void setDotCountAndPosition(int dotCount, int position) {
		createDots(dotCount, position, R.drawable.category_dot_red,
				R.drawable.category_dot_black);
	}

	/**
	 * A count of zero returns early, keeping any earlier dots and array; a negative count throws
	 * when the array is created. Each dot gets a 10 px left margin.
	 */
	protected void createDots(int dotCount, int position, int activeId,
			int normalId) {
		if (dotCount == 0) {
			return;
		}
		removeAllViews();
		dots = new ImageView[dotCount];

		for (int i = 0; i < dotCount; i++) {
			ImageView dotView = new ImageView(context);
			// The position wraps modulo the count, so position 7 with 5 dots lights dot 2; a
			// negative position leaves a negative remainder and no dot is lit.
			if (i == position % dotCount) {
				dotView.setImageResource(activeId);
			} else {
				dotView.setImageResource(normalId);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(10, 0, 0, 0);
			addView(dotView, lp);
			dots[i] = dotView;
		}
	}

	public void setCurrentPositionDot(int position) {
		// Nothing to update before any dots have been created.
		if (dots == null)
			return;
		for (int i = 0; i < dots.length; i++) {
			if (i == position % dots.length) {
				dots[i].setImageResource(R.drawable.category_dot_red);
			} else {
				dots[i].setImageResource(R.drawable.category_dot_black);
			}
		}
	}
}
