/*
 * Draws a translucent black mask over the whole view with a transparent circle cut into it and an
 * icon placed relative to that circle. The mask is painted into an offscreen bitmap made once at
 * the first draw's canvas size; the circle is drawn into it with SRC_IN and a transparent color,
 * which leaves those pixels fully transparent, and then the bitmap and the icon decoded from
 * iconRes are drawn on screen. The setters return this so position, radius, icon and offset can be
 * chained before the view draws.
 */
package com.l99.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class GuideView extends View {

	// Mask effect
	private Paint dimPaint = new Paint();

	/**
	 * Alpha out of 255 for the black mask.
	 */
	private int dimAlpha = 100; // 透明度

	private Canvas cacheCanvas;

	private Bitmap cacheBitmap;

	// Clear
	private Paint clearPaint = new Paint();

	// Hole
	private float centerXRatio;

	private float centerYRatio;

	/**
	 * Radius in pixels, used as is even when the center is given as ratios.
	 */
	private float radius = 120;

	private boolean absolute; // true - absolute pixel; false - ratio

	// Icon
	private int iconRes;

	private int offsetX;

	private int offsetY;

	public GuideView(Context context) {
		super(context);
	}

	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * With absolute false the center values are fractions of the canvas size; e.g. 0.5 and 0.25 on
	 * a 1080x1920 canvas give a center of (540, 480).
	 */
	public GuideView setCenterAndRadius(float centerXRatio, float centerYRatio, int radius) {
		return setCenterAndRadiusAbsolute(centerXRatio, centerYRatio, radius, false);
	}

	public GuideView setCenterAndRadiusAbsolute(float centerXAbsolute, float centerYAbsolute, int radiusAbsolute,
			boolean absolute) {
		this.centerXRatio = centerXAbsolute;
		this.centerYRatio = centerYAbsolute;
		this.radius = radiusAbsolute;
		this.absolute = absolute;
		return this;
	}

	public GuideView setIconRes(int guideIconRes) {
		this.iconRes = guideIconRes;
		return this;
	}

	public GuideView setOffset(int x, int y) {
		this.offsetX = x;
		this.offsetY = y;
		return this;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Mask effect, we create the effect for the bitmap not on the screen
		// canvas.
		if (cacheBitmap == null) {
			// The cache is sized only once from the first canvas, so later size changes keep the
			// original bitmap size.
			cacheBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cacheBitmap);
		}

		// Draw a mask bitmap overlap whole activity
		dimPaint.setColor(Color.parseColor("#000000"));
		dimPaint.setAlpha(dimAlpha);
		cacheCanvas.drawRect(0, 0, cacheCanvas.getWidth(), cacheCanvas.getHeight(), dimPaint);

		// locations
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(android.R.color.transparent));
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		int x, y;
		if (absolute) {
			x = (int) centerXRatio;
			y = (int) centerYRatio;
		} else {
			x = (int) (canvas.getWidth() * centerXRatio);
			y = (int) (canvas.getHeight() * centerYRatio);
		}
		cacheCanvas.drawCircle(x, y, radius, paint);

		// Draw the cacheBitmap on screen canvas
		canvas.drawBitmap(cacheBitmap, 0, 0, clearPaint);
		// The icon's top-left corner sits at the hole center plus the offset, and the icon is
		// decoded again on each draw.
		canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), iconRes), x + offsetX, y + offsetY, clearPaint);
	}
}
