/*
 * Click handler that, while the dialog is showing, dismisses it and then calls a ConfirmListener.
 */
package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.view.View;

import com.l99.interfaces.ConfirmListener;

final class ShowingDismissConfirmListener implements View.OnClickListener {
    final Dialog          dialog;
    final ConfirmListener listener;

    ShowingDismissConfirmListener(Dialog shownDialog, ConfirmListener confirm) {
        dialog = shownDialog;
        listener = confirm;
    }

    @Override
    public void onClick(View view) {
        // Once dismissed, further clicks fail this check, so the confirm runs at most once per
        // showing; the listener must be non-null.
        if (dialog.isShowing()) {
            dialog.dismiss();
            listener.confirmListener();
        }
    }
}
