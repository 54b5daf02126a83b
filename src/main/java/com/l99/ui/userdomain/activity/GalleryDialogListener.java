/*
 * Dialog click handler that dismisses the dialog, resets the gallery's upload state and then
 * navigates back, whichever button was pressed.
 */
package com.l99.ui.userdomain.activity;

import android.content.DialogInterface;

class GalleryDialogListener implements DialogInterface.OnClickListener {
    final UserGalleryActivity activity;
    
    GalleryDialogListener(UserGalleryActivity act) {
        activity = act;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    dialog.dismiss();
	    activity.resetUploadState();
	    activity.goBack();
	}
}
