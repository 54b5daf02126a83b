/*
 * Animates a view with a 3D flip around the Y axis. It does the same per-frame steps as the X-axis
 * version except that the camera turns with rotateY. The angle is interpolated linearly, depth is
 * added along Z, and the Camera matrix is centered on the given pivot. Because mCamera is made
 * only in initialize, frames must not be applied before the framework initializes the animation.
 */
package com.l99.im_mqtt.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴的3D翻转动画：角度从fromDegrees转到toDegrees，(centerX, centerY)为旋转中心，
 * depthZ为翻转时沿Z轴推远的距离；reverse为true时逐渐推远，否则由远处拉近
 */
public class Rotate3dYAnimation extends Animation {
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private final float mDepthZ;
	private final boolean mReverse;
	private Camera mCamera;

	public Rotate3dYAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// From 90 to 180 degrees at interpolatedTime 0.25 gives 112.5 degrees.
		final float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
		final Camera camera = mCamera;
		final Matrix matrix = t.getMatrix();
		// Without save and restore, each frame's translate and rotate would add to the previous
		// frame's state on the shared Camera.
		camera.save();
		if (mReverse) {
			// With reverse the view moves away, from 0 to depthZ; without it the view comes back
			// from depthZ to 0.
			camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Together with preTranslate, this pins the rotation axis to the vertical line through
		// (centerX, centerY) rather than the view's left edge.
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
