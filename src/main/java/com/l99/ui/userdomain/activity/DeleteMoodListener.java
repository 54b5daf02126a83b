/*
 * Confirm handler for the delete dialog: dismisses it, then deletes the mood at the stored
 * reserved index, but only while that index is still inside the list.
 */
package com.l99.ui.userdomain.activity;

import android.content.DialogInterface;

class DeleteMoodListener implements DialogInterface.OnClickListener {
	final CSMoodListAct activity;
	
	DeleteMoodListener(CSMoodListAct act) {
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (activity.dashboards != null && activity.dashboards.size() > activity.reserved) {
			activity.delete(activity.dashboards.get(activity.reserved), activity.reserved);
		}
	}
}
