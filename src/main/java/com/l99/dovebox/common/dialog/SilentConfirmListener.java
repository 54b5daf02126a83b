/*
 * Click handler that passes a positive-button press to a DialogInterface listener without
 * dismissing the dialog.
 */
package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class SilentConfirmListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    SilentConfirmListener(DialogInterface.OnClickListener clickListener, Dialog dialog) {
        this.listener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog stays showing after this call, so closing it is up to the callback.
        listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
    }
}
