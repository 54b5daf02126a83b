package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Reports the click as the positive button, then dismisses, so the callback runs while the dialog
 * is still showing.
 */
final class PositiveDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogInterface.OnClickListener listener;

    PositiveDismissListener(DialogInterface.OnClickListener clickListener, Dialog dialog) {
        this.listener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
