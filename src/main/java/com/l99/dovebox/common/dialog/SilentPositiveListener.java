/*
 * Click handler that notifies a DialogInterface listener of a positive-button press and keeps the
 * dialog open.
 */
package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class SilentPositiveListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogInterface.OnClickListener listener;

    SilentPositiveListener(DialogInterface.OnClickListener clickListener, Dialog shownDialog) {
        this.listener = clickListener;
        this.dialog = shownDialog;
    }

    @Override
    public void onClick(View view) {
        // Unlike the dismissing handlers, this one never closes the dialog itself.
        listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
    }
}
