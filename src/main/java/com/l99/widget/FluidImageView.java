/*
 * An ImageView that scales and then rotates its canvas before the image is drawn, using an angle,
 * scale factors and pivots read from styled attributes in the constructor or changed through the
 * setters. onSizeChanged resets all four pivots to the view's center, so pivots from attributes or
 * setters are replaced whenever the size changes. getScaleX and getScaleY are overridden to return
 * these fields rather than the View's own scale.
 */
package com.l99.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.l99.Styleable;

public class FluidImageView extends ImageView {

	protected float	rotate;	// 旋转角度

	protected float	scaleX;	// X放大倍数

	protected float	scaleY;	// Y放大倍数

	protected float	rotatePx;	// x旋转中心

	protected float	rotatePy;	// y旋转中心

	protected float	scalePx;	// x放大中心

	protected float	scalePy;	// y放大中心

	public FluidImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FluidImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				Styleable.FluidImageView, 0, 0);
		// Angles outside -360..360 are ignored, leaving rotate at 0.
		float _rotate = typedArray.getFloat(Styleable.FluidImageView_rotate, 0);
		if (_rotate >= -360 && _rotate <= 360)
			setRotate(_rotate);
		// Missing attributes default to 1 for both pivots and scales, so an unset view draws at
		// normal size.
		setRotate_Px(typedArray.getFloat(Styleable.FluidImageView_rotate_px, 1));
		setRotate_Py(typedArray.getFloat(Styleable.FluidImageView_rotate_py, 1));
		setScale_X(typedArray.getFloat(Styleable.FluidImageView_scale_x, 1));
		setScale_Y(typedArray.getFloat(Styleable.FluidImageView_scale_y, 1));
		setScale_Px(typedArray.getFloat(Styleable.FluidImageView_scale_px, 1));
		setScale_Py(typedArray.getFloat(Styleable.FluidImageView_scale_py, 1));
		typedArray.recycle();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 默认中心点
		rotatePx = w / 2.0F;
		rotatePy = h / 2.0F;
		scalePx = w / 2.0F;
		scalePy = h / 2.0F;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Both transforms are applied before super.onDraw, so everything ImageView draws,
		// including its drawable, is scaled and rotated, while the view's bounds stay the same.
		canvas.scale(scaleX, scaleY, scalePx, scalePy);
		canvas.rotate(rotate, rotatePx, rotatePy);
		super.onDraw(canvas);
	}

	public float getRotate() {
		return rotate;
	}

	public void setRotate(float rotate) {
		this.rotate = rotate;
	}

	/**
	 * setScale_X does not override View.setScaleX, so calling setScaleX changes the View's
	 * property while this still returns the field.
	 */
	@Override
	public float getScaleX() {
		return scaleX;
	}

	public void setScale_X(float scaleX) {
		this.scaleX = scaleX;
	}

	@Override
	public float getScaleY() {
		return scaleY;
	}

	public void setScale_Y(float scaleY) {
		this.scaleY = scaleY;
	}

	public float getRotatePx() {
		return rotatePx;
	}

	public void setRotate_Px(float rotatePx) {
		this.rotatePx = rotatePx;
	}

	public float getRotatePy() {
		return rotatePy;
	}

	public void setRotate_Py(float rotatePy) {
		this.rotatePy = rotatePy;
	}

	public float getScalePx() {
		return scalePx;
	}

	public void setScale_Px(float scalePx) {
		this.scalePx = scalePx;
	}

	public float getScalePy() {
		return scalePy;
	}

	public void setScale_Py(float scalePy) {
		this.scalePy = scalePy;
	}
}
