/*
 * Click handler that opens the VIP center screen from the stored activity, sliding in from the
 * right, and closes no dialog.
 */
package com.l99.dovebox.common.dialog;

import android.app.Activity;
import android.view.View;

import com.l99.bed.R;
import com.l99.nav.Navigator;
import com.l99.ui.personal.VIPCenterAct;

final class VipCenterListener implements View.OnClickListener {
	final Activity activity;

	VipCenterListener(Activity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// The two animation resources are the enter and exit transitions passed to the navigator.
		Navigator.startActivity(activity,
				VIPCenterAct.class, R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
	}
}
