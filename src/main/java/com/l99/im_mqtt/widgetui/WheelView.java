/*
 * Draws a square wheel split into equal sectors, one per name: a background bitmap, a filled inner
 * disc, radial divider lines, each name bent along an arc, and one icon per sector clipped to a
 * circle. setData, or the three setters, supply names, icons and mItem. onMeasure fixes the square
 * size, mRadius and mCenter, which onDraw, drawText and drawIcon all read. onDraw rotates the
 * canvas once, then walks the sectors clockwise, moving the start angle on by one sweep each time.
 */
package com.l99.im_mqtt.widgetui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.l99.bed.R;

public class WheelView extends View{
	String[] mNames = new String[]{"android", "ios", "windows", "linux"};

	/**
	 * Replaced in the constructor by four icons, one for each default name.
	 */
	Bitmap[] mImages = new Bitmap[]{};

	/**
	 * 13sp converted to pixels for this screen, then used as the text size.
	 */
	private float mTextSize = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());

	private RectF mRange = new RectF();
	private RectF mRangeText = new RectF();

	/**
	 * Inset in pixels between the edge of the wheel and the arc the names follow.
	 */
	int mText = 25;

	/**
	 * Dividers are (mRadius - mLine) / 2 long; with mRadius 400 that is 177 px, which stops them
	 * short of the 200 px edge.
	 */
	int mLine = 45;

	/**
	 * Sector count for the rotation offsets only; sweep angles use mNames.length, and setData sets
	 * both from the same length.
	 */
	int mItem = mNames.length;

	Bitmap bg;
	Paint mArcPaint;
	Paint mLinePaint;
	Paint mTextPaint;

	/**
	 * Holds the side of the content square, the measured side minus left and right padding, not
	 * half of it.
	 */
	int mRadius;

	int mPadding;

	int mCenter;

	int mInnearCircle = 90;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mImages = new Bitmap[4];
		for(int i = 0; i < 4; i++) {
			mImages[i] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_login_qq_p);
		}

		bg = BitmapFactory.decodeResource(getResources(), R.drawable.wheel_bg_ad);

		mArcPaint = new Paint();
		mArcPaint.setAntiAlias(true);
		mArcPaint.setDither(true);
		mArcPaint.setColor(0xffffeeea); // 扇形颜色
		
		mLinePaint = new Paint();
		mLinePaint.setStrokeWidth(2);
		mLinePaint.setColor(Color.RED);
		mLinePaint.setAntiAlias(true);

		mTextPaint = new Paint();
		mTextPaint.setColor(0xff2e2e2e);
		mTextPaint.setTextSize(mTextSize);// 设置默认字体大小

	}

	/**
	 * Null arguments are ignored and the current data kept.
	 */
	public void setData(String[] names, Bitmap[] images) {
		if(names == null || images == null) {
			return;
		}
		int length = names.length;

		// Two entries are repeated alternately into four, so {"a","b"} becomes {"a","b","a","b"};
		// images needs at least two entries here.
		if (length == 2) {
			String[] namelist = new String[2 * length];
			Bitmap[] imageslist = new Bitmap[2 * length];
			for (int i = 0; i < namelist.length; i++) {
				namelist[i] = names[i % 2];
				imageslist[i] = images[i % 2];
			}
			length = namelist.length;
			setItem(length);
			setNames(namelist);
			setImages(imageslist);
		} else {
			// With more than five names, any name longer than 3 characters is cut in the caller's
			// array, so "abcdef" becomes "abc..".
			if(names.length > 5) {
				for(int i = 0; i < names.length; i++) {
					try {
						if(names[i] != null && names[i].length() > 3) {
							names[i] = names[i].substring(0, 3) + "..";
						}
					}catch (Exception e){
					}
				}
			}

			setItem(length);
			setNames(names);
			setImages(images);
		}
	}

	public void setItem(int item) {
		mItem = item;
	}

	/**
	 * 设置要显示的item内容
	 *
	 * @param names
	 */
	public void setNames(String[] names) {
		mNames = names;
	}

	/**
	 * 设置要显示的item图标
	 *
	 * @param images
	 */
	public void setImages(Bitmap[] images) {
		mImages = images;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 获得实际直径，保证为正方形
		int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
		// 减去padding,实际值
		mRadius = width - getPaddingLeft() - getPaddingRight();

		// padding 值
		mPadding = getPaddingLeft();// 获得paddingleft

		// Measured from the view's corner: with a side of 500 and padding 20, mRadius is 460 and
		// mCenter 250, the middle of the content square 20..480.
		mCenter = width / 2;

		setMeasuredDimension(width, width);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.i("WheelView01", "onDraw");
		// Returning early also keeps 360f / 0 out of the sweep angle.
		if(mNames.length == 0) {
			return;
		}
		// 绘制背景
		RectF bgRect = new RectF(getPaddingLeft(),
				getPaddingLeft(),
				mRadius + getPaddingLeft(),
				mRadius + getPaddingLeft());

		// The background is scaled into the content square; its top edge also uses the left
		// padding.
		canvas.drawBitmap(bg, null, bgRect, null);

		// 绘制内圆
		mRange.set(getPaddingLeft() + mInnearCircle,
				getPaddingLeft() + mInnearCircle,
				mRadius + getPaddingLeft() - mInnearCircle,
				mRadius + getPaddingLeft() - mInnearCircle);
		// A 360 degree sweep with useCenter true fills a disc inset by mInnearCircle on every
		// side.
		canvas.drawArc(mRange, 0, 360, true, mArcPaint);

		mRangeText.set(getPaddingLeft() + mText,
				getPaddingLeft() + mText,
				mRadius + getPaddingLeft() - mText,
				mRadius + getPaddingLeft() - mText);

		// Sector start angle; with 4 names the sweep is 90, so the sectors start at 0, 90, 180 and
		// 270.
		float tmpAngle = 0;

		// 每个item的角度
		float sweepAngle = 360f / mNames.length;// 每项占的角度

		// The rotation is 90 degrees back plus half a sector, found by integer division. With
		// mItem 4, sector 0's span of 0..90 lands at -135..-45, centred on the top.
		canvas.save();// 保存一下画布
		// 旋转画布到原始的位置
		canvas.rotate(-90 - 180 / mItem, mCenter, mCenter);
		// mRange is reused as the full content square, so its centre is the pivot for the
		// dividers.
		mRange.set(getPaddingLeft(), getPaddingLeft(),
				mRadius + getPaddingLeft(), mRadius + getPaddingLeft());

		for (int i = 0; i < mNames.length; i++) {
			// 绘制线
			canvas.drawLine(mRange.centerX(), mRange.centerY(), mRange.centerX()
					+ (int) ((mRadius-mLine)/2 * Math.cos(Math.PI * (tmpAngle / 180f))), mRange.centerY()
					+ (int) ((mRadius-mLine)/2 * Math.sin(Math.PI * (tmpAngle / 180f))), mLinePaint);

			drawText(canvas, tmpAngle, sweepAngle, mNames[i]);
			drawIcon(canvas, tmpAngle, i);
			tmpAngle += sweepAngle;
		}

		canvas.restore();

	}

	/**
	 * 绘制每个item的内容
	 *
	 * @param canvas
	 * @param tmpAngle
	 * @param sweepAngle
	 * @param mStr
	 */
	private void drawText(Canvas canvas, float tmpAngle, float sweepAngle,
			String mStr) {
		Path path = new Path();
		path.addArc(mRangeText, tmpAngle, sweepAngle);

		float textWidth = mTextPaint.measureText(mStr);

		// 利用水平偏移让文字居中
		float hOffset = (float) (mRadius * Math.PI / mNames.length / 2 - textWidth / 2);
		// The arc for sector i is about 400π/4/2 ≈ 157 px long; with text 40 px wide the name
		// starts 137 px along it. The offset pushes the text mRadius/12 px (33 for 400) below the
		// clockwise arc, toward the centre.
		float vOffset = mRadius / 2 / 6;// 垂直偏移
		canvas.drawTextOnPath(mStr, path, hOffset, vOffset, mTextPaint);

	}

	/**
	 * 绘制每个item的图标
	 *
	 * @param canvas
	 * @param tmpAngle
	 * @param i
	 */
	private void drawIcon(Canvas canvas, float tmpAngle, int i) {
		int imgWidth = mRadius / 8;// 图片的宽度
		// 计算每个item的中心点的位置
		float angle = (float) ((180 / mItem + tmpAngle) * (Math.PI / 180));

		// Icon centre: half a sector past tmpAngle, mRadius/4 from mCenter. With mRadius 400,
		// mItem 4 and tmpAngle 0 the angle is 45° and x = y = mCenter + 70.
		int x = (int) (mCenter + mRadius / 2 / 2 * Math.cos(angle));
		int y = (int) (mCenter + mRadius / 2 / 2 * Math.sin(angle));

		// 确定绘制图片的位置
		Rect rect = new Rect(x - imgWidth / 2, y - imgWidth / 2, x + imgWidth
				/ 2, y + imgWidth / 2);
		// Rotating by 90 + the centre angle about the icon's own centre turns the icon's top
		// toward the rim; restore undoes this before the next sector.
		canvas.save();

		// 旋转item
		canvas.rotate(90f + tmpAngle + 180 / mItem, x, y);

		// Sectors beyond the end of mImages get no icon.
		if (i < mImages.length) {
			canvas.drawBitmap(toRoundBitmap(mImages[i]), null, rect, null);// 绘制图标
		}
		canvas.restore();

	}

	/**
	 * Takes a square from the bitmap and masks it with a circle. A 100x60 source gives src 20..80
	 * by 0..60 and a 60x60 output with radius 30; a tall source keeps its top square.
	 */
	private Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;

		if (width <= height) {
			roundPx = width / 2;

			left = 0;
			top = 0;
			right = width;
			bottom = width;

			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
			height = width;
		} else {
			int extra = width - height;
			roundPx = height / 2;

			left = extra / 2;
			top = 0;
			right = width - extra / 2;
			bottom = height;

			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
			width = height;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
		Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
		RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		// Clears the output to transparent, so after SRC_IN only pixels inside the circle stay
		// visible.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawCircle(roundPx, roundPx, roundPx, paint);

		// SRC_IN keeps the source bitmap only where the grey circle was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
}
