/*
 * Receives the surface lifecycle callbacks for the room activity's video surface; the change and
 * destroy handlers compare the holder with the activity's own surfaceHolder.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {

	final RoomActivity activity;

	SurfaceCallback(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (holder.equals(activity.surfaceHolder)) {

		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (holder.equals(activity.surfaceHolder)) {
		}
	}
}
