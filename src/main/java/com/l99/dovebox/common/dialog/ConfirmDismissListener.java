/*
 * Button click handler that sends a positive-button press to a DialogInterface listener and then
 * dismisses the dialog.
 */
package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class ConfirmDismissListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    ConfirmDismissListener(DialogInterface.OnClickListener clickListener, Dialog shownDialog) {
        this.listener = clickListener;
        dialog = shownDialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is passed as source and is still open during the callback, since dismiss
        // follows it.
        listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
