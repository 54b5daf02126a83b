/*
 * Draws the view's image as an anti-aliased circle that is cropped to fill the view, with an
 * optional stroked ring around it. Every image setter, size change and border-width change leads
 * into updateShader. It turns the current image into a bitmap shader, computes the ring and image
 * radii from the view size and border width, and fits the bitmap with a centre-crop matrix. onDraw
 * only paints the two circles from the state that updateShader left. The ready and pendingUpdate
 * flags hold that work back when ImageView's own constructor sets an image before this class's
 * constructor body has run.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.v6.sixrooms.StyleableIds;

public class CircleImageView extends ImageView {

	/**
	 * The only scale type accepted, because the shader matrix does its own centre-crop; the view
	 * reports this type whatever drawable is set.
	 */
	private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
	private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	private final RectF imageRect = new RectF();
	private final RectF viewRect = new RectF();
	private final Matrix shaderMatrix = new Matrix();
	private final Paint imagePaint = new Paint();
	private final Paint borderPaint = new Paint();

	private int borderColor = 0xff000000;
	private int borderWidth = 0;

	/**
	 * Bitmap the shader is built from; null when no image is set or a drawable could not be
	 * rendered, and then updateShader leaves the paints as they were.
	 */
	private Bitmap sourceBitmap;
	private BitmapShader shader;
	private int bitmapWidth;
	private int bitmapHeight;

	private float imageRadius;
	private float borderRadius;

	/**
	 * Set at the end of the constructor. While it is false, updateShader only records a pending
	 * update, since it may run inside super() before the paints and rectangles are initialized.
	 */
	private boolean ready;
	private boolean pendingUpdate;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Calls the superclass directly because this class's setScaleType only validates and never
		// passes the value on.
		super.setScaleType(defaultScaleType);

		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CircleImageView, defStyle, 0);

		borderWidth = a.getDimensionPixelSize(StyleableIds.CircleImageView_border_width, 0);
		borderColor = a.getColor(StyleableIds.CircleImageView_border_color, 0xff000000);
		a.recycle();

		ready = true;

		// Performs the update that an image set during super() had to postpone.
		if (pendingUpdate) {
			updateShader();
			pendingUpdate = false;
		}
	}

	@Override
	public ScaleType getScaleType() {
		return defaultScaleType;
	}

	/**
	 * Rejects every scale type except CENTER_CROP with IllegalArgumentException; CENTER_CROP
	 * itself is accepted but not forwarded, since the constructor already set it.
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType != defaultScaleType) {
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null) {
			return;
		}

		// Both circles share the view centre, computed with integer division, so a width of 101
		// centres at 50.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
		if (borderWidth > 0) {
			// The ring is a stroke centred on borderRadius, so it reaches half the border width to
			// each side. With a 100x80 view and a 4px border, borderRadius is 38 and the stroke
			// spans 36 to 40, meeting the image circle of radius 36.
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The radii and the image rectangle depend on the view size, so the shader state is
		// rebuilt on every size change.
		updateShader();
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		if (borderColor == this.borderColor) {
			return;
		}

		this.borderColor = borderColor;
		// Only the paint colour changes here, so a redraw is enough and the shader is not rebuilt.
		borderPaint.setColor(this.borderColor);
		invalidate();
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		if (borderWidth == this.borderWidth) {
			return;
		}

		this.borderWidth = borderWidth;
		// Border width moves the image rectangle and both radii, so the whole shader state is
		// recomputed.
		updateShader();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		sourceBitmap = bm;
		updateShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		sourceBitmap = toBitmap(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		sourceBitmap = toBitmap(getDrawable());
		updateShader();
	}

	/**
	 * Returns a BitmapDrawable's own bitmap directly. Any other drawable is drawn into a new
	 * ARGB_8888 bitmap of its intrinsic size, or into a 1x1 bitmap when it is a ColorDrawable or
	 * reports no positive size. Returns null for a null drawable or when allocation runs out of
	 * memory.
	 */
	private Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}

		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		try {
			Bitmap bitmap;

			if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
				bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
			} else {
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
			}

			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);

			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	private void updateShader() {
		if (!ready) {
			pendingUpdate = true;
			return;
		}

		// Without a bitmap the previous shader and radii stay in place.
		if (sourceBitmap == null) {
			return;
		}

		shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		imagePaint.setAntiAlias(true);
		imagePaint.setShader(shader);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		bitmapHeight = sourceBitmap.getHeight();
		bitmapWidth = sourceBitmap.getWidth();

		viewRect.set(0, 0, getWidth(), getHeight());

		borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);

		// Inner rectangle, inset by the full border width on each side; the image circle's radius
		// is half its shorter side.
		imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
		imageRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);

		updateShaderMatrix();
		invalidate();
	}

	private void updateShaderMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		shaderMatrix.set(null);

		// Compares aspect ratios by cross-multiplying. A bitmap that is relatively wider than the
		// image rectangle is scaled to its height and shifted left to centre it; otherwise it is
		// scaled to its width and shifted up. A 200x100 bitmap in a 92x72 rectangle gives 14400 >
		// 9200, scale 0.72, a scaled width of 144 and dx -26.
		if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
			scale = imageRect.height() / bitmapHeight;
			dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = imageRect.width() / bitmapWidth;
			dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		// Offsets are rounded with +0.5 and an int cast, which truncates toward zero, and then
		// moved by the border inset; dx -26 becomes -25 and, with a 4px border, -21.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

		shader.setLocalMatrix(shaderMatrix);
	}
}
