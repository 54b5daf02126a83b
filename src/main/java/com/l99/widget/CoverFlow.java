/*
 * A Gallery that draws each child through a camera transform: children sit back in depth, drop
 * along a parabola and shift toward the middle according to their distance from the center, and
 * they fade by the share of their width lying past the widget's edges. onSizeChanged sets centerX
 * and curveFactor, which getChildStaticTransformation reads, so the transforms depend on a
 * measured size. getChildDrawingOrder paints the selected child last so it lies on top.
 * hitTestTransformed maps touches back through the same transform and leaves the mapped point in
 * mappedTouch, which dispatchTouchEvent then uses to forward the event to the selected child.
 */
package com.l99.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;

import android.R;
import android.widget.Gallery;

public class CoverFlow extends Gallery {
	private Camera camera = new Camera();

	/**
	 * Last point mapped by hitTestTransformed, in this view's coordinates; dispatchTouchEvent
	 * reads it right after the hit test returns.
	 */
	private float[] mappedTouch = new float[] { 0, 0 };

	protected float centerX;

	/**
	 * Height over width squared over 2, so a child one full width from center drops by h/2; e.g.
	 * w=400, h=200 gives 0.000625, and at distance 200 the drop is 25 px.
	 */
	private float curveFactor = 0;

	protected String className = getClass().getSimpleName();

	public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Static transformations make the framework call getChildStaticTransformation for each
		// child, and enabled drawing order makes it consult getChildDrawingOrder.
		this.setStaticTransformationsEnabled(true);
		this.setChildrenDrawingOrderEnabled(true);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.galleryStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean touchDispatched = false;
		float x = event.getX();
		float y = event.getY();
		View selectedView = getSelectedView();
		// Only the selected child gets a transformed hit test; on a hit, the event is rewritten
		// into that child's local coordinates.
		if (selectedView != null && hitTestTransformed(selectedView, (int) event.getX(), (int) event.getY())) {
			event.setLocation(mappedTouch[0] - selectedView.getLeft(), mappedTouch[1] - selectedView.getTop());
			touchDispatched = selectedView.dispatchTouchEvent(event);
		}
		// The raw coordinates are restored first because the event may already hold the
		// child-local point.
		if (!touchDispatched) {
			event.setLocation(x, y);
			touchDispatched = super.dispatchTouchEvent(event);
		}
		return touchDispatched;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	private static float viewCenterX(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Middle of the padded content area; e.g. w=400 with 20 px padding on each side gives 20 +
		// 360/2 = 200.
		centerX = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2;
		curveFactor = h / (float) w / (float) w / 2;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// A negative index means the selection lies before the first visible child, and default
		// order is kept.
		int selectedViewIndex = getSelectedItemPosition() - getFirstVisiblePosition();
		if (selectedViewIndex < 0) {
			return i;
		} else {
			// Example: 5 children with the selected one at index 1 draw in the order 0, 4, 3, 2,
			// 1, so children past it go from the far end inward and the selected child comes last.
			if (i == childCount - 1) {
				return selectedViewIndex;
			} else if (i >= selectedViewIndex) {
				return selectedViewIndex + (childCount - i) - 1;
			} else {
				return i;
			}
		}
	}

	@Override
	protected boolean getChildStaticTransformation(View view, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		final float viewCenterX = viewCenterX(view);
		final float distanceFromCenter = viewCenterX - centerX;
		final float absDistanceFromCenter = Math.abs(distanceFromCenter);
		// alpha
		float hideWidth = 0;
		// hideWidth counts the pixels past the right or left edge; a 100 px child with 30 px off
		// screen gets alpha 0.7.
		if (view.getRight() > getWidth()) {
			hideWidth = view.getRight() - getWidth();
		} else if (view.getLeft() < 0) {
			hideWidth = 0 - view.getLeft();
		}

		float alpha = 1 - hideWidth / view.getWidth();
		t.setAlpha(alpha);

		// cameraz
		camera.save();

		final Matrix matrixFlow = t.getMatrix();

		final int height = view.getHeight();
		final int width = view.getWidth();

		float changeCameraZ = 0;
		// Depth is -260 plus up to -140 more within one child width of center, so a centered child
		// gets -400 and one at least a width away gets -260.
		if (absDistanceFromCenter < view.getWidth()) {
			// 距离中心的比例
			float rate = 1 - absDistanceFromCenter / view.getWidth();
			changeCameraZ = 140 * rate;
		}
		// 相机推上推下
		changeCameraZ = -260 - changeCameraZ;
		camera.translate(0, 0, changeCameraZ);
		// 抛物线
		float changeCameraY = curveFactor * absDistanceFromCenter * absDistanceFromCenter;
		camera.translate(0, changeCameraY, 0);

		float changeCameraX = 0;
		// rate is the signed distance over centerX, z is rate to the fourth, and the x shift is
		// -rate^5 times width/1.8, opposite in sign to the distance; at rate 0.5 it is about
		// -0.017 of the width, so only far children move noticeably.
		float rate = distanceFromCenter / centerX;
		float z = Math.abs(rate * (rate * rate * rate));
		changeCameraX = -rate * z * view.getWidth() / 1.8f;
		camera.translate(changeCameraX, 0, 0);

		camera.getMatrix(matrixFlow);

		// Pre- and post-translating by half the size makes the camera transform pivot on the
		// child's center instead of its top-left corner.
		matrixFlow.preTranslate(-(width / 2), -(height / 2));
		matrixFlow.postTranslate((width / 2), (height / 2));
		// Restoring the shared Camera keeps this child's translations from carrying over into the
		// next child's transform.
		camera.restore();
		return true;
	}

	@Override
	public int pointToPosition(int x, int y) {
		// Only the selected position can ever be returned; any other point, or an empty gallery,
		// yields -1.
		int closestChildIndex = -1;
		if (getChildCount() == 0) {
			return closestChildIndex;
		}
		View closestChild = getSelectedView();
		if (closestChild != null && hitTestTransformed(closestChild, x, y)) {
			closestChildIndex = getSelectedItemPosition();
		}
		return closestChildIndex;
	}

	/**
	 * Builds the child-to-parent matrix (static transform, then a shift to the child's left/top),
	 * inverts it, maps the touch to the untransformed child, and adds left/top back to compare
	 * against the hit rect in parent coordinates; if inversion fails, the raw point is tested and
	 * mappedTouch is left as it was.
	 */
	private boolean hitTestTransformed(View view, float x, float y) {
		Rect frame = new Rect();
		view.getHitRect(frame);
		Transformation t = new Transformation();
		getChildStaticTransformation(view, t);
		float left = view.getLeft();
		float top = view.getTop();

		Matrix m = new Matrix();
		m.postTranslate(left, top);
		Matrix matrixFlow = t.getMatrix();
		matrixFlow.postConcat(m);
		Matrix im = new Matrix();
		if (matrixFlow.invert(im)) {
			float[] unmappedTouch = new float[] { x, y };
			float[] mappedTouch = new float[] { 0, 0 };

			im.mapPoints(mappedTouch, unmappedTouch);
			x = mappedTouch[0] + left;
			y = mappedTouch[1] + top;
			this.mappedTouch[0] = x;
			this.mappedTouch[1] = y;
		}
		return frame.contains((int) x, (int) y);
	}
}
