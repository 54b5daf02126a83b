/*
 * Sets the follow button's top icon and label to the given values and re-enables the button.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.graphics.drawable.Drawable;

class SetDrawableTextRunnable implements Runnable {

	private final Drawable drawable;
	private final String text;
	final RoomActivity activity;

	SetDrawableTextRunnable(RoomActivity activity, Drawable drawable,
			String text) {
		this.activity = activity;
		this.drawable = drawable;
		this.text = text;
	}

	@Override
	public void run() {
		activity.followButton.setCompoundDrawablesWithIntrinsicBounds(null,
				drawable, null, null);
		activity.followButton.setText(text);
		// The button is enabled only after both its icon and text are set.
		activity.followButton.setEnabled(true);
	}
}
