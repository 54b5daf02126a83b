/*
 * Closes the owning picture activity by finishing it, whatever view was clicked.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final MBlogPicActivity activity;

	CloseClickListener(MBlogPicActivity picActivity) {
		this.activity = picActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
