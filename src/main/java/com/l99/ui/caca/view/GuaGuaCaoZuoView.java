/*
 * Implements a scratch-off layer: each cover bitmap is drawn on screen through its own matrix, and
 * finger strokes erase its pixels so whatever lies beneath shows through. setMatrix must run
 * before initView, because initView sizes its bitmap, path and canvas lists from the matrix count.
 * onTouchEvent maps each touch point through the inverse matrices into every bitmap's own
 * coordinates and extends one path per bitmap. onDraw then burns those paths into the bitmaps with
 * a transparent DST_IN paint and draws the bitmaps through their matrices. Erasures stay because
 * they are written into the mutable bitmap copies, not kept in the paths.
 */
package com.l99.ui.caca.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuaGuaCaoZuoView extends View {

	private List<Matrix> matrixs;// 上面的Matrix
	private List<Bitmap> bitmaps;// 图片
	/**
	 * Stroke width in screen pixels; onDraw divides it by each layer's scale before every draw.
	 */
	private int strokeWidth = 20;// 橡皮大小
	private Paint mPaint;// 底下的绘画签
	private List<Path> pathList; // 路径
	private List<Canvas> canvaslist;// 画布
	private List<Matrix> inverMatrixs;// 上面矩阵的逆矩阵
	/**
	 * Last mapped touch point per layer, used as the quadTo control point; with three slots, touch
	 * handling covers at most three layers.
	 */
	private int indexX[] = new int[3];// x轴
	private int indexY[] = new int[3];// y轴
	/**
	 * One numeric string per layer giving its matrix's scale, parsed with Double.valueOf in
	 * onDraw.
	 */
	private List<String> mScaleList;

	public GuaGuaCaoZuoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Takes effect on the next onDraw, which reapplies strokeWidth to the paint each time.
	 */
	public void putStrokeWidth(int value) {
		strokeWidth = value;
	}

	public GuaGuaCaoZuoView(Context context) {
		this(context, null);
	}

	/**
	 * 这个方法是主要的刮刮乐原理，在此初始化 initView
	 * 
	 * @param bitmapIds
	 *            传入的Bitmap图片
	 */
	public void initView(List<Bitmap> bitmapIds, List<String> scaleList) {

		// Only the first non-null scale list is kept; later calls leave mScaleList as it was.
		if (mScaleList == null) {
			mScaleList = scaleList;
		}

		if (bitmaps == null) {
			bitmaps = new ArrayList<Bitmap>();
		}
		// The matrix count drives the loop, so setMatrix must already have been called and
		// bitmapIds needs at least as many entries.
		for (int i = 0; i < matrixs.size(); i++) {
			// A mutable ARGB_8888 copy is needed so a Canvas can erase into it without touching
			// the caller's bitmap.
			Bitmap bitmap = bitmapIds.get(i).copy(Bitmap.Config.ARGB_8888, true);

			if (bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				bitmaps.add(Bitmap.createScaledBitmap(bitmap, w, h, false));
			} else {
				int w = 240;
				int h = 240;
				bitmaps.add(Bitmap.createScaledBitmap(bitmap, w, h, false));
			}
		}

		if (pathList == null) {
			pathList = new ArrayList<Path>();
		}
		for (int idex = 0; idex < matrixs.size(); idex++) {
			Path mPath = new Path();
			mPaint = new Paint();
			mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			mPaint.setAntiAlias(true); // 设置抗锯齿效果
			mPaint.setDither(true); // 是否使用抖动效果
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(strokeWidth); // 设置笔锋
			mPaint.setStrokeCap(Paint.Cap.ROUND); // 设置画笔的样式为ROUND
			mPaint.setStrokeJoin(Paint.Join.ROUND); // 设置画笔的结合方式为ROUND
			// DST_IN keeps destination pixels scaled by the paint's alpha; with alpha 0 every
			// pixel under the stroke becomes fully transparent.
			mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN)); // 设置Xfermode的Mode
			mPaint.setAlpha(0); // 设置透明褪到0则是全透明
			pathList.add(mPath);
		}

		// Each canvas wraps the bitmap at the same index, so drawing a path on it edits that
		// bitmap directly.
		canvaslist = new ArrayList<Canvas>();
		for (int idex = 0; idex < matrixs.size(); idex++) {
			canvaslist.add(new Canvas(bitmaps.get(idex)));
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (canvas == null || matrixs == null) {
			return;
		}

		// 这个是刮刮乐的详细实现原理：捕获的路径添加到路径画布Canvas，画布Canvas将路径绘制成透明
		// 透明之后，就可以露出底部的图片
		for (int index = 0; index < canvaslist.size(); index++) {

			// Dividing by the scale keeps the on-screen width constant: with strokeWidth 20 and
			// scale "2.0" the path is drawn 10 bitmap pixels wide, which the matrix enlarges back
			// to 20.
			double scale = Double.valueOf(mScaleList.get(index));

			mPaint.setStrokeWidth((float) (strokeWidth / scale));
			canvaslist.get(index).drawPath(pathList.get(index), mPaint);
		}

		// 把上面的图片Bitmap绘制到矩阵中去
		for (int index = 0; index < bitmaps.size(); index++) {
			// A null paint draws the bitmap as it is, with the erased areas transparent.
			canvas.drawBitmap(bitmaps.get(index), matrixs.get(index), null);
		}
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		int currX = 0;
		int currY = 0;
		if (pathList == null || inverMatrixs == null) {
			return true;
		}

		// The same touch is applied to every layer, each in its own coordinates.
		for (int index = 0; index < inverMatrixs.size(); index++) {
			// 当前坐标点
			float[] point = new float[] { event.getX(), event.getY() };
			// 映射,得到该矩阵的触点坐标的Point
			inverMatrixs.get(index).mapPoints(point);
			// Mapping through the inverse matrix turns screen coordinates into bitmap pixels, the
			// space the canvas draws in.
			currX = (int) point[0];
			currY = (int) point[1];
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pathList.get(index).reset();
				indexX[index] = currX;
				indexY[index] = currY;
				pathList.get(index).moveTo(indexX[index], indexY[index]);
				break;
			case MotionEvent.ACTION_MOVE:
				// The previous point serves as control point and the new point as end, smoothing
				// the stroke; only moves request a redraw.
				pathList.get(index).quadTo(indexX[index], indexY[index], currX, currY);
				indexX[index] = currX;
				indexY[index] = currY;
				postInvalidate();
				break;
			case MotionEvent.ACTION_UP:
				// Clearing the path on release is safe because the erased pixels are already in
				// the bitmap.
				pathList.get(index).reset();
				break;
			case MotionEvent.ACTION_CANCEL:
				pathList.get(index).reset();
				break;
			}
		}
		return true;
	}

	public void setMatrix(List<Matrix> matrixs) {
		if (matrixs != null) {
			this.matrixs = matrixs;
			// Each inverse is stored at its matrix's index so touch mapping and drawing use
			// matching pairs.
			inverMatrixs = new ArrayList<Matrix>(matrixs.size());
			for (int index = 0; index < matrixs.size(); index++) {
				// 求出每个矩阵的逆矩阵，用于把触点坐标映射到图片坐标
				Matrix inverMatrix = new Matrix();
				matrixs.get(index).invert(inverMatrix);
				inverMatrixs.add(index, inverMatrix);
			}
		}
	}
}
