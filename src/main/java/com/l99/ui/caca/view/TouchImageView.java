/*
 * Lays out downloaded sticker bitmaps over a canvas and lets the user select, drag, scale, rotate
 * and delete them by touch. Each Sticker keeps its own Matrix plus a cached bounding box and
 * corner points. On ACTION_DOWN onTouchEvent picks a sticker through checkFocuseItem, on
 * ACTION_MOVE it edits a working copy of that sticker's matrix, and on ACTION_UP updateItemPos
 * recomputes the cached geometry from the copy so later hit tests match what is drawn. onDraw
 * paints the unfocused stickers first, then the focused one with its outline and delete and rotate
 * handles. getMatrixValue exports a sticker's angle, scale and centre.
 */
package com.l99.ui.caca.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.l99.base.BaseApplication;
import com.l99.bed.R;
import com.l99.utils.IpConfigUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class TouchImageView extends ImageView {
	/**
	 * Finger position at ACTION_DOWN; drag offsets and the recorded edge positions are all
	 * measured against it.
	 */
	float x_down = 0;
	float y_down = 0;
	PointF start = new PointF();
	PointF mid = new PointF();
	/**
	 * Reference distance and angle taken when a zoom starts; each move divides its distance by
	 * oldDist and subtracts oldRotation from its angle.
	 */
	float oldDist = 1f;
	float oldRotation = 0;

	Matrix matrix = new Matrix();
	/**
	 * matrix1 is the working matrix for the current gesture and is copied into the focused
	 * sticker. savedMatrix holds that sticker's matrix from gesture start, so each move applies
	 * the full change since then instead of adding steps.
	 */
	Matrix matrix1 = new Matrix();
	Matrix savedMatrix = new Matrix();
	// we can be in one of these 3 states
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * Chooses what ACTION_MOVE does; checkFocuseItem sets ZOOM directly when the touch lands on
	 * the rotate handle.
	 */
	int mode = NONE;

	/**
	 * Index into mItemsList of the focused sticker, drawn last so it lies on top; most reads
	 * compare it with mItemsList.size() before indexing.
	 */
	private int mCurrentFocus;
	/**
	 * Half the side, in pixels, of the square touch zone around the delete and rotate handles.
	 */
	private final float radius = 80.0f;

	/**
	 * True when one finger on the rotate handle drives the zoom, measured from the sticker centre;
	 * false when two fingers drive it.
	 */
	private boolean isZoomByButton = false;

	private List<Sticker> mItemsList = new ArrayList<Sticker>();
	/**
	 * Whether onDraw shows the focused sticker's outline and handles; a drag clears it so they
	 * hide while moving and ACTION_UP sets it again.
	 */
	private boolean isDraw = true;

	private Paint mPaint;// 边框线颜色
	private Bitmap mDeleteBitmap;// 删除按钮
	private Bitmap mRotaBitmap;// 旋转//缩放//按钮

	/**
	 * Finger positions stored when a drag hit each edge limit, with 0 meaning unset; the *EdgeHeld
	 * fields mark which limits hold on the current move.
	 */
	private int mWidth = 0;
	private int mHeight = 0;
	private float mLeftX = 0;
	private float mRightX = 0;
	private float mTopY = 0;
	private float mBottomY = 0;
	private boolean leftEdgeHeld = false;
	private boolean rightEdgeHeld = false;
	private boolean topEdgeHeld = false;
	private boolean bottomEdgeHeld = false;

	private OnCacaImageDelete mDeleteListener;// 删除监听回调

	/**
	 * Chains to the other constructors for the paint and handle bitmaps, then stores the canvas
	 * size that bounds the right and bottom drag limits.
	 */
	public TouchImageView(Context context, int width, int height) {
		this(context, null);
		// 画布宽高
		mWidth = width;
		mHeight = height;
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Builds the outline paint and decodes both handle bitmaps once so every onDraw reuses them.
	 */
	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint();
		mPaint.setColor(Color.parseColor("#00a0e9"));

		mDeleteBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_release_map_delete_1);

		mRotaBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_release_map_rate_1);
	}

	/**
	 * Builds the URL of the 240x240 image for the given group and id, picking the host by the
	 * distribution flag, and loads it through ImageLoader. When the load completes the sticker is
	 * appended and focused; postInvalidate can be called from any thread.
	 */
	public void setScaleImage(int groupId, String bitmapId) {
		String iconStr = "";
		if (BaseApplication.getDistribute() == 1) {
			iconStr = "http://images.example/" + groupId + "/240x240/"
					+ bitmapId;
		} else {
			iconStr = IpConfigUtil.getPhotoServers() + "/stickers/" + groupId
					+ "/240x240/" + bitmapId;
		}
		ImageLoader.getInstance().loadImage(iconStr,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// The cached box starts at 0,0 with the bitmap's size, matching the
						// identity matrix, so hit testing works before any gesture; the corner
						// fields stay 0 until updateItemPos runs.
						Sticker sticker = new Sticker(0, 0,
								loadedImage.getWidth(),
								loadedImage.getHeight(), loadedImage,
								new Matrix());
						mItemsList.add(sticker);
						mCurrentFocus = mItemsList.size() - 1;
						isDraw = true;
						postInvalidate();
					}
				});
	}

	/**
	 * 绘制画布
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas == null)
			return;

		canvas.save();// 保存当前画布信息
		// 绘制除聚焦的图片之后的图片
		for (int i = 0; i < mItemsList.size(); i++) {
			if (i != mCurrentFocus) {
				canvas.drawBitmap(mItemsList.get(i).bitmap,
						mItemsList.get(i).matrix, null);
			}
		}

		// 绘制最后一个聚焦图片
		if (mCurrentFocus > -1 && mItemsList.size() > 0
				&& mItemsList.size() > mCurrentFocus) {
			// points holds the four edges as line segments; indices 2,3 are the corner at the
			// bitmap's (width, 0) and 6,7 the corner at (width, height).
			float[] points = getMatrixPoints(mCurrentFocus);
			canvas.drawBitmap(mItemsList.get(mCurrentFocus).bitmap,
					mItemsList.get(mCurrentFocus).matrix, null);

			if (isDraw) {
				canvas.drawLines(points, mPaint);
				// 删除按钮
				canvas.drawBitmap(
						mDeleteBitmap,
						null,
						new RectF(points[6] - mDeleteBitmap.getWidth() * 7 / 10,
								points[7] - mDeleteBitmap.getHeight() * 7 / 10,
								points[6] + mDeleteBitmap.getWidth() * 7 / 10,
								points[7] + mDeleteBitmap.getHeight() * 7 / 10),
						null);
				// 缩放，旋转图片
				canvas.drawBitmap(
						mRotaBitmap,
						null,
						new RectF(points[2] - mRotaBitmap.getWidth() * 7 / 10,
								points[3] - mRotaBitmap.getHeight() * 7 / 10,
								points[2] + mRotaBitmap.getWidth() * 7 / 10,
								points[3] + mRotaBitmap.getHeight() * 7 / 10),
						null);
			}
		}
		canvas.restore();
	}

	// Determines the touch behavior of the user in touch screen activity.
	// Depending upon what action user is performed, It will call corresponding
	// method
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (matrix == null) {
			matrix = new Matrix();
		}
		// ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match for any
		// finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		// When the first finger touched to the screen
		case MotionEvent.ACTION_DOWN:
			isDraw = true;
			mode = DRAG;
			isZoomByButton = false;
			// save where the object was touched
			x_down = event.getX();
			y_down = event.getY();
			// checkFocuseItem may move the focus, set mode to ZOOM, or delete the focused sticker;
			// returning false when nothing is hit tells Android this view does not want the rest
			// of the gesture.
			if (checkFocuseItem((int) x_down, (int) y_down)) {
				if (mItemsList == null || mItemsList.size() < 1)
					return false;

				// save the size location of the object before any
				// transformations
				if (mItemsList.size() > mCurrentFocus) {
					savedMatrix.set(mItemsList.get(mCurrentFocus).matrix);
					matrix1.set(savedMatrix);

					// mode is ZOOM here only when the rotate handle was hit; the reference vector
					// runs from the sticker centre to the finger, so a finger 100 pixels right of
					// the centre gives oldDist 100 and oldRotation 0.
					if (mode == ZOOM) {
						isZoomByButton = true;
						// calculate the starting distance between the points
						oldDist = spacing(event.getX()
								- (mItemsList.get(mCurrentFocus).x + mItemsList
										.get(mCurrentFocus).width / 2),
								event.getY()
										- (mItemsList.get(mCurrentFocus).y + mItemsList
												.get(mCurrentFocus).height / 2));
						// calculate the starting rotation between the points
						oldRotation = rotation(
								x_down
										- (mItemsList.get(mCurrentFocus).x + mItemsList
												.get(mCurrentFocus).width / 2),
								y_down
										- (mItemsList.get(mCurrentFocus).y + mItemsList
												.get(mCurrentFocus).height / 2));

						// save the size and location of the object before any
						// transformations
						savedMatrix.set(mItemsList.get(mCurrentFocus).matrix);
						midPoint(mid, event);
					}
				}
			} else {
				return false;
			}
			break;
		// when the second finger touched to the screen!
		case MotionEvent.ACTION_POINTER_DOWN:
			// Two-finger zoom measures the vector between pointers 0 and 1, while midPoint still
			// pivots on the sticker's centre, not between the fingers.
			mode = ZOOM;
			isZoomByButton = false;// by finger
			oldDist = spacing(event.getX(0) - event.getX(1),
					event.getY(0) - event.getY(1));
			oldRotation = rotation(event.getX(0) - event.getX(1),
					event.getY(0) - event.getY(1));
			// save the size and location of the object before any
			// transformations
			if (mItemsList.size() > mCurrentFocus) {
				savedMatrix.set(mItemsList.get(mCurrentFocus).matrix);
			}
			midPoint(mid, event);
			break;
		// Action move event will call from the time when user will touch the
		// screen and move continuously in any direction
		case MotionEvent.ACTION_MOVE:
			// The corners are found by mapping the bitmap's (0,0), (w,0), (w,h) and (0,h) through
			// matrix1 before this move is applied, so the limits check the previous frame's
			// position.
			float[] values = new float[9];
			matrix1.getValues(values);
			if (mItemsList.size() <= mCurrentFocus) {
				this.postInvalidate();
				break;
			}

			Bitmap bitmap = mItemsList.get(mCurrentFocus).bitmap;

			float x1 = values[Matrix.MSCALE_X] * 0
					+ values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
			float y1 = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y]
					* 0 + values[Matrix.MTRANS_Y];

			float x2 = values[Matrix.MSCALE_X] * bitmap.getWidth()
					+ values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
			float y2 = values[Matrix.MSKEW_Y] * bitmap.getWidth()
					+ values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];

			float x3 = values[Matrix.MSCALE_X] * bitmap.getWidth()
					+ values[Matrix.MSKEW_X] * bitmap.getHeight()
					+ values[Matrix.MTRANS_X];
			float y3 = values[Matrix.MSKEW_Y] * bitmap.getWidth()
					+ values[Matrix.MSCALE_Y] * bitmap.getHeight()
					+ values[Matrix.MTRANS_Y];

			float x4 = values[Matrix.MSCALE_X] * 0
					+ values[Matrix.MSKEW_X] * bitmap.getHeight()
					+ values[Matrix.MTRANS_X];
			float y4 = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y]
					* bitmap.getHeight() + values[Matrix.MTRANS_Y];

			// The minimum and maximum over the four corners give the axis-aligned bounding box,
			// truncated to ints.
			int minX = (int) (x1 > x2 ? x2 : x1);
			minX = (int) (minX > (x3 > x4 ? x4 : x3) ? (x3 > x4 ? x4 : x3) : minX);
			int maxX = (int) (x1 > x2 ? x1 : x2);
			maxX = (int) (maxX > (x3 > x4 ? x3 : x4) ? maxX : (x3 > x4 ? x3 : x4));

			int minY = (int) (y1 > y2 ? y2 : y1);
			minY = (int) (minY > (y3 > y4 ? y4 : y3) ? (y3 > y4 ? y4 : y3) : minY);
			int maxY = (int) (y1 > y2 ? y1 : y2);
			maxY = (int) (maxY > (y3 > y4 ? y3 : y4) ? maxY : (y3 > y4 ? y3 : y4));

			// if a mode is ZOOM then
			if (mode == ZOOM) {
				// set the image to last position before start zooming
				// else it may give bad output
				matrix1.set(savedMatrix);
				// get the finger's spacing
				float newRot = 0;
				float newDist;
				if (isZoomByButton) {
					// 以贴图中心点为基准计算旋转角度和距离
					newRot = rotation(
							event.getX()
									- (mItemsList.get(mCurrentFocus).x + mItemsList
											.get(mCurrentFocus).width / 2),
							event.getY()
									- (mItemsList.get(mCurrentFocus).y + mItemsList
											.get(mCurrentFocus).height / 2))
							- oldRotation;
					newDist = spacing(
							event.getX()
									- (mItemsList.get(mCurrentFocus).x + mItemsList
											.get(mCurrentFocus).width / 2),
							event.getY()
									- (mItemsList.get(mCurrentFocus).y + mItemsList
											.get(mCurrentFocus).height / 2));
				} else {
					newRot = rotation(event.getX(0) - event.getX(1),
							event.getY(0) - event.getY(1))
							- oldRotation;
					newDist = spacing(event.getX(0) - event.getX(1),
							event.getY(0) - event.getY(1));
				}
				// Fingers that start 100 apart and are now 150 apart give scale 1.5; scale and
				// rotation both pivot on mid.
				float scale = newDist / oldDist;
				// setting the scaling of the
				// matrix...if scale > 1 means
				// zoom in...if scale < 1 means
				// zoom out
				matrix1.postScale(scale, scale, mid.x, mid.y);
				matrix1.postRotate(newRot, mid.x, mid.y);
				mItemsList.get(mCurrentFocus).matrix.set(matrix1);
				isDraw = true;
			}
			// if the mode is still DRAG
			// then set the drag image to new position
			else if (mode == DRAG) {
				// set the image to last position
				// before start drag
				// else it may give bad output
				matrix1.set(savedMatrix);

				// 设定移动范围在画布内
				if (minX < 50 && event.getX() - x_down < 0) {
					if (mLeftX == 0) {
						leftEdgeHeld = true;
						mLeftX = event.getX();
					} else {
						if (event.getX() < mLeftX) {
							leftEdgeHeld = true;
						} else {
							leftEdgeHeld = false;
						}
					}
				} else {
					leftEdgeHeld = false;
				}
				if (maxX > mWidth - 50 && event.getX() - x_down > 0) {
					if (mRightX == 0) {
						mRightX = event.getX();
						rightEdgeHeld = true;
					} else {
						if (event.getX() > mRightX) {
							rightEdgeHeld = true;
						} else {
							rightEdgeHeld = false;
						}
					}
				} else {
					rightEdgeHeld = false;
				}
				if (minY < 50 && event.getY() - y_down < 0) {
					if (mTopY == 0) {
						topEdgeHeld = true;
						mTopY = event.getY();
					} else {
						if (event.getY() < mTopY) {
							topEdgeHeld = true;
						} else {
							topEdgeHeld = false;
						}
					}
				} else {
					topEdgeHeld = false;
				}
				if (maxY > mHeight - 120 && event.getY() - y_down > 0) {
					if (mBottomY == 0) {
						bottomEdgeHeld = true;
						mBottomY = event.getY();
					} else {
						if (event.getY() > mBottomY) {
							bottomEdgeHeld = true;
						} else {
							bottomEdgeHeld = false;
						}
					}
				} else {
					bottomEdgeHeld = false;
				}

				// Only these eight combinations pin an axis; any other, including none held or
				// both sides of one axis held, clears every recorded position and follows the
				// finger freely.
				if (leftEdgeHeld && !rightEdgeHeld && !topEdgeHeld && !bottomEdgeHeld) {
					matrix1.postTranslate(mLeftX - x_down, event.getY()
							- y_down);
				} else if (!leftEdgeHeld && rightEdgeHeld && !topEdgeHeld && !bottomEdgeHeld) {
					matrix1.postTranslate(mRightX - x_down, event.getY()
							- y_down);
				} else if (!leftEdgeHeld && !rightEdgeHeld && topEdgeHeld && !bottomEdgeHeld) {
					matrix1.postTranslate(event.getX() - x_down, mTopY - y_down);
				} else if (!leftEdgeHeld && !rightEdgeHeld && !topEdgeHeld && bottomEdgeHeld) {
					matrix1.postTranslate(event.getX() - x_down, mBottomY
							- y_down);
				} else if (leftEdgeHeld && !rightEdgeHeld && topEdgeHeld && !bottomEdgeHeld) {
					matrix1.postTranslate(mLeftX - x_down, mTopY - y_down);
				} else if (leftEdgeHeld && !rightEdgeHeld && !topEdgeHeld && bottomEdgeHeld) {
					matrix1.postTranslate(mLeftX - x_down, mBottomY - y_down);
				} else if (!leftEdgeHeld && rightEdgeHeld && topEdgeHeld && !bottomEdgeHeld) {
					matrix1.postTranslate(mRightX - x_down, mTopY - y_down);
				} else if (!leftEdgeHeld && rightEdgeHeld && !topEdgeHeld && bottomEdgeHeld) {
					matrix1.postTranslate(mRightX - x_down, mBottomY - y_down);
				} else {
					mLeftX = 0;
					mRightX = 0;
					mTopY = 0;
					mBottomY = 0;
					matrix1.postTranslate(event.getX() - x_down, event.getY()
							- y_down);
				}

				mItemsList.get(mCurrentFocus).matrix.set(matrix1);
				isDraw = false;
			}
			this.postInvalidate();
			break;
		case MotionEvent.ACTION_UP:
			// updateItemPos refreshes the focused sticker's cached box and corners from matrix1,
			// so the next hit test and pivot use where it now sits.
			mode = NONE;
			if (mItemsList.size() > mCurrentFocus) {
				updateItemPos((int) (event.getX() - x_down),
						(int) (event.getY() - y_down));
				isDraw = true;
			}
			this.postInvalidate();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one of two fingers sets NONE, so moves of the remaining finger do nothing
			// until the next ACTION_DOWN.
			mode = NONE;
			break;
		}
		return true;
	}

	/**
	 * 查看是否找到需要聚焦的图片
	 * 
	 * @return 是否找到指定图片，并且已经聚焦到指定图片
	 */
	private boolean checkFocuseItem(int x, int y) {
		for (int i = 0; i < mItemsList.size(); i++) {
			int mX = mItemsList.get(i).x;
			int mY = mItemsList.get(i).y;
			int mX2 = mItemsList.get(i).x2;
			int mY2 = mItemsList.get(i).y2;
			int mX3 = mItemsList.get(i).x3;
			int mY3 = mItemsList.get(i).y3;
			// These locals shadow the canvas-size fields and hold the sticker's box size.
			int mWidth = mItemsList.get(i).width;
			int mHeight = mItemsList.get(i).height;
			if (i == mCurrentFocus) {
				if ((x > mX3 - radius && x < mX3 + radius && y > mY3 - radius && y
						< mY3 + radius)) {// 触点在删除按钮上
					deleteCacaImage();
				}
				if ((x > mX2 - radius && x < mX2 + radius && y > mY2 - radius && y
						< mY2 + radius)) {// 触点在旋转缩放按钮上
					mode = ZOOM;
					return true;
				}
			}
			// 触点选中该图片实现聚焦功能
			if (mX < x && mY < y && x < mX + mWidth && y < mY + mHeight) {
				mCurrentFocus = i;
				return true;
			}
		}
		return false;
	}

	/**
	 * 删除 图片
	 */
	private void deleteCacaImage() {
		// 删除
		if (mCurrentFocus >= 0) {
			mItemsList.remove(mCurrentFocus);
			if (mDeleteListener != null)
				mDeleteListener.onDelete(mCurrentFocus);

			mCurrentFocus = 0;
			this.postInvalidate();
		}
	}

	/**
	 * 摁住图片进行拖动时候更新图片信息：重新计算最小和最大坐标值
	 */
	private void updateItemPos(int offsetX, int offsetY) {
		float[] values = new float[9];
		matrix1.getValues(values);

		Bitmap bitmap = mItemsList.get(mCurrentFocus).bitmap;

		float x1 = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0
				+ values[Matrix.MTRANS_X];
		float y1 = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0
				+ values[Matrix.MTRANS_Y];

		float x2 = values[Matrix.MSCALE_X] * bitmap.getWidth()
				+ values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
		float y2 = values[Matrix.MSKEW_Y] * bitmap.getWidth()
				+ values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];

		float x3 = values[Matrix.MSCALE_X] * bitmap.getWidth()
				+ values[Matrix.MSKEW_X] * bitmap.getHeight()
				+ values[Matrix.MTRANS_X];
		float y3 = values[Matrix.MSKEW_Y] * bitmap.getWidth()
				+ values[Matrix.MSCALE_Y] * bitmap.getHeight()
				+ values[Matrix.MTRANS_Y];

		float x4 = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X]
				* bitmap.getHeight() + values[Matrix.MTRANS_X];
		float y4 = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y]
				* bitmap.getHeight() + values[Matrix.MTRANS_Y];

		int minX = (int) (x1 > x2 ? x2 : x1);
		minX = (int) (minX > (x3 > x4 ? x4 : x3) ? (x3 > x4 ? x4 : x3) : minX);
		int maxX = (int) (x1 > x2 ? x1 : x2);
		maxX = (int) (maxX > (x3 > x4 ? x3 : x4) ? maxX : (x3 > x4 ? x3 : x4));

		int minY = (int) (y1 > y2 ? y2 : y1);
		minY = (int) (minY > (y3 > y4 ? y4 : y3) ? (y3 > y4 ? y4 : y3) : minY);
		int maxY = (int) (y1 > y2 ? y1 : y2);
		maxY = (int) (maxY > (y3 > y4 ? y3 : y4) ? maxY : (y3 > y4 ? y3 : y4));

		mItemsList.get(mCurrentFocus).x = minX;
		mItemsList.get(mCurrentFocus).y = minY;
		mItemsList.get(mCurrentFocus).width = maxX - minX;
		mItemsList.get(mCurrentFocus).height = maxY - minY;

		mItemsList.get(mCurrentFocus).x2 = (int) x2;
		mItemsList.get(mCurrentFocus).y2 = (int) y2;

		mItemsList.get(mCurrentFocus).x3 = (int) x3;
		mItemsList.get(mCurrentFocus).y3 = (int) y3;

		mItemsList.get(mCurrentFocus).x4 = (int) x4;
		mItemsList.get(mCurrentFocus).y4 = (int) y4;
	}

	/**
	 * 依据当前图片的Matrix信息计算他的位置
	 */
	private float[] getMatrixPoints(int position) {
		float[] value = new float[9];
		mItemsList.get(position).matrix.getValues(value);

		Bitmap bitmap = mItemsList.get(position).bitmap;

		float x1 = value[Matrix.MSCALE_X] * 0 + value[Matrix.MSKEW_X] * 0
				+ value[Matrix.MTRANS_X];
		float y1 = value[Matrix.MSKEW_Y] * 0 + value[Matrix.MSCALE_Y] * 0
				+ value[Matrix.MTRANS_Y];

		float x2 = value[Matrix.MSCALE_X] * bitmap.getWidth()
				+ value[Matrix.MSKEW_X] * 0 + value[Matrix.MTRANS_X];
		float y2 = value[Matrix.MSKEW_Y] * bitmap.getWidth()
				+ value[Matrix.MSCALE_Y] * 0 + value[Matrix.MTRANS_Y];

		float x3 = value[Matrix.MSCALE_X] * bitmap.getWidth()
				+ value[Matrix.MSKEW_X] * bitmap.getHeight()
				+ value[Matrix.MTRANS_X];
		float y3 = value[Matrix.MSKEW_Y] * bitmap.getWidth()
				+ value[Matrix.MSCALE_Y] * bitmap.getHeight()
				+ value[Matrix.MTRANS_Y];

		float x4 = value[Matrix.MSCALE_X] * 0
				+ value[Matrix.MSKEW_X] * bitmap.getHeight()
				+ value[Matrix.MTRANS_X];
		float y4 = value[Matrix.MSKEW_Y] * 0 + value[Matrix.MSCALE_Y]
				* bitmap.getHeight() + value[Matrix.MTRANS_Y];

		float[] fs = new float[] { x1, y1, x2, y2, x2, y2, x3, y3, x3, y3, x4,
				y4, x4, y4, x1, y1 };
		return fs;
	}

	// Determine the length of the given vector
	private float spacing(float delta_x, float delta_y) {
		return FloatMath.sqrt(delta_x * delta_x + delta_y * delta_y);
	}

	// 当前聚焦贴图的中心点
	private void midPoint(PointF point, MotionEvent event) {
		point.set(mItemsList.get(mCurrentFocus).x
				+ mItemsList.get(mCurrentFocus).width / 2, mItemsList
				.get(mCurrentFocus).y
				+ mItemsList.get(mCurrentFocus).height / 2);
	}

	/**
	 * Calculate the degree to be rotated by.
	 * 
	 * @return Degrees
	 * 
	 */
	private float rotation(double delta_x, double delta_y) {
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Returns the list itself, so changes made through it show on the next draw.
	 */
	public List<Sticker> getStickerList() {
		return mItemsList;
	}

	/**
	 * Centre of the cached box; the halving is integer division before the result widens to
	 * double.
	 */
	public double getCeterX(int position) {
		return mItemsList.get(position).x + mItemsList.get(position).width / 2;
	}

	public double getCenterY(int position) {
		return mItemsList.get(position).y + mItemsList.get(position).height / 2;
	}

	/**
	 * Returns angle in degrees, scale, centre x and centre y, or null when position is not below
	 * the list size. Scale is the length of the cached right edge, from (x2,y2) to (x3,y3),
	 * divided by 240, the requested image size, so an edge of 360 gives 1.5.
	 */
	public double[] getMatrixValue(int position) {
		double[] tempReturn = null;
		if (mItemsList != null && mItemsList.size() >= 1
				&& position < mItemsList.size()) {
			tempReturn = new double[4];
			float[] values = new float[9];
			Sticker temp = mItemsList.get(position);
			if (temp != null) {
				temp.matrix.getValues(values);
				int dx = temp.x3 - temp.x2;
				int dy = temp.y3 - temp.y2;
				float len = FloatMath.sqrt(dx * dx + dy * dy);
				tempReturn[1] = len / 240f;
				tempReturn[2] = getCeterX(position);
				tempReturn[3] = getCenterY(position);
				
				// MSCALE_X equals scale times cos of the angle, so dividing by scale leaves the
				// cosine. At 30 degrees and scale 1.5, values[0] is 1.299 and cos is 0.866, giving
				// 30. acos only reaches 0 to 180, so the sign comes from MSKEW_X, which is minus
				// scale times sin: here −0.75, not positive, so the result stays +30.
				double cos = values[0] / (len / 240f);
				tempReturn[0] = (values[1] > 0) ? -1 * Math.acos(cos) / Math.PI * 180
						: Math.acos(cos) / Math.PI * 180;
			}

		}
		return tempReturn;
	}

	public void setDeleteListener(OnCacaImageDelete listener) {
		mDeleteListener = listener;
	}

	/**
	 * Called after removal with the index the deleted sticker held.
	 */
	public interface OnCacaImageDelete {
		public void onDelete(int postion);
	}

	/**
	 * x, y, width and height are the axis-aligned box in view coordinates; x2 to y4 are the mapped
	 * corners at the bitmap's (w,0), (w,h) and (0,h), set by updateItemPos.
	 */
	public class Sticker {
		int x;
		int y;
		int width;
		int height;

		int x2;
		int y2;
		int x3;
		int y3;
		int x4;
		int y4;

		Bitmap bitmap;
		Matrix matrix;

		boolean isFocused;

		public Sticker(int x, int y, int width, int height, Bitmap bitmap,
				Matrix matrix) {
			super();
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.bitmap = bitmap;
			this.matrix = matrix;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public Matrix getMatrix() {
			return matrix;
		}

		public void setMatrix(Matrix matrix) {
			this.matrix = matrix;
		}

		public boolean isFocused() {
			return isFocused;
		}

		public void setFocused(boolean isFocused) {
			this.isFocused = isFocused;
		}
	}

}
