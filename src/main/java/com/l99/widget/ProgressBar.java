/*
 * Draws a foreground drawable through a ClipDrawable so that the visible part matches progress out
 * of max, reading its images, orientation, gravity and starting values from styled XML attributes.
 * Progress is mapped to the clip level range 0 to 10000. When animated, the level climbs 250 at a
 * time, once on each update and once on each draw, until it reaches the target.
 */
package com.l99.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.l99.Styleable;

public class ProgressBar extends ImageView {

	private ClipDrawable clipDrawable;

	private final int defaultSize = 40;
	private final int maxLevel = 10000;
	private boolean animated;
	private int progress;
	private int progressMax;
	private int targetLevel;
	public ProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// defStyle is passed as the default style attribute, and the array is recycled once every
		// value has been read.
		TypedArray styled = context.obtainStyledAttributes(attrs,
				Styleable.ProgressBar2, defStyle, 0);
		setProgress_anim(styled.getBoolean(
				Styleable.ProgressBar2_progress_anim, false));
		setBackgroundDrawable(styled
				.getDrawable(Styleable.ProgressBar2_background_progress));
		int progress_orientation = styled.getInt(
				Styleable.ProgressBar2_progress_orientation,
				ClipDrawable.HORIZONTAL);
		int progress_gravity = styled.getInt(
				Styleable.ProgressBar2_progress_gravity, Gravity.LEFT);
		Drawable foreground = styled.getDrawable(Styleable.ProgressBar2_foreground);
		clipDrawable = new ClipDrawable(foreground, progress_gravity,
				progress_orientation);
		setImageDrawable(clipDrawable);
		updateProgress(styled.getInteger(Styleable.ProgressBar2_progress_init, 0),
				styled.getInteger(Styleable.ProgressBar2_progress_max, 100));
		styled.recycle();
	}

	public void setProgress_anim(boolean progress_anim) {
		this.animated = progress_anim;
	}

	public int getProgress_max() {
		return progressMax;
	}

	public void setProgress_max(int max) {
		updateProgress(progress, max);
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int prg) {
		updateProgress(prg, progressMax);
	}

	public void updateProgress(int prg, int max) {
		// The level is reset to 0 first, so with animation the bar grows again from empty on every
		// update, and onDraw only ever steps upward. Without animation it jumps straight to the
		// target.
		clipDrawable.setLevel(0);
		this.progress = prg;
		this.progressMax = max;
		// For example, 30 of 100 gives level 3000. A max of 0 gives level 0. The product is
		// computed as long so large progress values stay in range.
		applyTargetLevel(max == 0 ? 0 : (int) (((long) prg * maxLevel) / max));
	}

	private void applyTargetLevel(int targetLevel) {
		this.targetLevel = targetLevel;
		final int level = clipDrawable.getLevel();
		if (level != targetLevel) {
			if (animated)
				clipDrawable.setLevel(Math.min(level + 250, targetLevel));
			else
				clipDrawable.setLevel(targetLevel);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int level = clipDrawable.getLevel();
		if (level < targetLevel) {
			// Setting a new level makes the drawable invalidate itself, so onDraw keeps running
			// until the target level is reached.
			clipDrawable.setLevel(Math.min(level + 250, targetLevel));
		}
	}
}
