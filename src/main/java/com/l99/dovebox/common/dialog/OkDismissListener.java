package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Reports the click as the positive button, then dismisses; the callback runs before the dialog
 * closes.
 */
final class OkDismissListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    OkDismissListener(DialogInterface.OnClickListener clickListener, Dialog dialog) {
        this.listener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
        dialog.dismiss();
    }
 }
