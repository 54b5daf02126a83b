package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.view.View;

import com.l99.interfaces.ConfirmListener;

/**
 * Dismisses on every click; the confirm callback runs first and only when one was given.
 */
final class OptionalConfirmDismissListener implements View.OnClickListener {
    final ConfirmListener listener;
    final Dialog          dialog;

    OptionalConfirmDismissListener(ConfirmListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (null != listener) {
            listener.confirmListener();
        }
        dialog.dismiss();
    }
}
