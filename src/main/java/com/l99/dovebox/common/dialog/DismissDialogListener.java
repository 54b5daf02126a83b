/*
 * Dialog button listener that dismisses whichever dialog sent the click, whatever the button
 * index.
 */
package com.l99.dovebox.common.dialog;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
