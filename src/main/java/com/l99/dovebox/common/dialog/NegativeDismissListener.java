package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Reports the click as the negative button, then dismisses; the callback runs before the dialog
 * closes.
 */
final class NegativeDismissListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    NegativeDismissListener(DialogInterface.OnClickListener proxy, Dialog shownDialog) {
        this.listener = proxy;
        this.dialog = shownDialog;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
        dialog.dismiss();
    }
}
