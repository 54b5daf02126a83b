/*
 * Button click handler that passes a positive-button press to a DialogInterface listener and then
 * dismisses the dialog.
 */
package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class YesDismissListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    YesDismissListener(DialogInterface.OnClickListener proxy, Dialog shownDialog) {
        listener = proxy;
        dialog = shownDialog;
    }

    @Override
    public void onClick(View view) {
        // The callback runs while the dialog is still open, since dismiss is called after it.
        listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
