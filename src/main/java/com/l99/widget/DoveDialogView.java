/*
 * Draws up to four labelled images at the left, top, right and bottom of the view and reports
 * which one is tapped. Bitmaps are decoded from resIds on demand and held only weakly in
 * bitmapRefs, so they are decoded again after collection. onDraw records each image's bounds into
 * hitRects, and onTouchEvent tests the up position against them to call listener with the index,
 * resource id and label. labels, resIds, hitRects, bitmapRefs and paint are dereferenced directly
 * and must be assigned with matching indexes before the view draws or is touched.
 */
package com.l99.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

public class DoveDialogView extends View {

	protected StringCallback listener;

	List<Rect> hitRects;
	List<WeakReference<Bitmap>> bitmapRefs;

	boolean pressed = false;

	String[] labels;

	int[] resIds;
	int spacing = 10;

	public DoveDialogView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DoveDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDialogClicked(StringCallback listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// DOWN sets pressed and is consumed so the matching UP arrives; on UP the first rect
		// holding the point wins and the callback fires only while pressed is set. After a hit the
		// method returns before pressed is cleared.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			return true;
		case MotionEvent.ACTION_UP:
			for (int i = 0; i < hitRects.size(); i++) {
				Rect r = hitRects.get(i);
				if (r.contains((int) event.getX(), (int) event.getY())) {
					if (listener != null && pressed)
						listener.onResult(i, resIds[i], labels[i]);
					return true;
				}
			}
			pressed = false;
			break;
		}
		return false;
	}

	Paint paint;

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		int pl = getPaddingLeft();
		int pt = getPaddingTop();
		int pr = getPaddingRight();
		int pb = getPaddingBottom();

		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// fm.top is negative, so this is the full text height plus 2 px; each label is drawn
		// centered under its image, with its baseline half of this below the image.
		int textHeight = (int) Math.ceil(fm.descent - fm.top)+2;

		// Each slot returns early when its bitmap is missing, so later slots are not drawn and
		// their hit rects keep older bounds.
		Bitmap bLeft = getBitmap(0);
		if (bLeft != null) {
			String l = labels[0];
			int left = pl;
			int top = (h / 2) - (bLeft.getHeight() / 2);
			canvas.drawBitmap(bLeft, left, top, paint);
			canvas.drawText(l, bLeft.getWidth() / 2 + left, bLeft.getHeight()+top+textHeight/2, paint);
			setHitRect(0, left, top, bLeft.getWidth(), bLeft.getHeight());
		}
		else{
			return;
		}

		Bitmap bTop = getBitmap(1);
		if (bTop != null) {
			String l = labels[1];
			int left = (w / 2) - (bTop.getWidth() / 2);
			int top = pt;
			canvas.drawBitmap(bTop, left, top, paint);
			canvas.drawText(l, bTop.getWidth() / 2 + left, bTop.getHeight()+top+textHeight/2, paint);
			setHitRect(1, left, top, bTop.getWidth(), bTop.getHeight());
		}
		else{
			return;
		}

		Bitmap bRight = getBitmap(2);
		if (bRight != null) {
			String l = labels[2];
			int left = w - bRight.getWidth() - pr;
			int top = (h / 2) - (bRight.getHeight() / 2);
			canvas.drawBitmap(bRight, left, top, paint);
			canvas.drawText(l, bRight.getWidth() / 2 + left, bRight.getHeight()+top+textHeight/2, paint);
			setHitRect(2, left, top, bRight.getWidth(), bRight.getHeight());
		}else{
			return;
		}

		Bitmap bBottom = getBitmap(3);
		if (bBottom != null) {
			String l = labels[3];
			int left = (w / 2) - (bBottom.getWidth() / 2);
			// The bottom image is raised by textHeight plus the bottom padding so its label still
			// fits inside the view.
			int top = (h - bBottom.getHeight()) - textHeight - pb;
			canvas.drawBitmap(bBottom, left, top, paint);
			canvas.drawText(l, bBottom.getWidth() / 2 + left, bBottom.getHeight()+top+textHeight/2, paint);
			setHitRect(3, left, top, bBottom.getWidth(), bBottom.getHeight());
		}
	}

	/**
	 * 设置触摸区域
	 */
	private void setHitRect(int i, int x, int y, int w, int h) {
		// Indexes outside hitRects are ignored, so a shorter list just leaves those slots
		// untappable.
		if (hitRects == null || hitRects.size() <= 0 || i < 0
				|| i >= hitRects.size())
			return;
		hitRects.get(i).set(x, y, x + w, y + h);
	}

	private Bitmap getBitmap(int i) {
		if (i < 0 || i >= bitmapRefs.size()) {
			return null;
		}
		// A collected bitmap is decoded again, and the new reference replaces the entry at the
		// same index so the list order still matches resIds.
		Bitmap b = bitmapRefs.get(i).get();
		if (b == null) {
			b = BitmapFactory.decodeResource(getResources(), resIds[i]);
			bitmapRefs.remove(i);
			bitmapRefs.add(i, new WeakReference<Bitmap>(b));
		}
		return b;
	}
}
