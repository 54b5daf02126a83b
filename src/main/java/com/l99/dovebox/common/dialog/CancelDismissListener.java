/*
 * Button click handler that passes a negative-button press to a DialogInterface listener, with the
 * dialog as source, and then dismisses the dialog.
 */
package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class CancelDismissListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    CancelDismissListener(DialogInterface.OnClickListener clickListener, Dialog shownDialog) {
        this.listener = clickListener;
        this.dialog = shownDialog;
    }

    @Override
    public void onClick(View view) {
        // BUTTON_NEGATIVE is passed so the shared callback can tell this button apart from a
        // positive one.
        listener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
        dialog.dismiss();
    }
}
