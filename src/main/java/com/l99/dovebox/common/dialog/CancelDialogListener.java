/*
 * Click handler that dismisses its dialog on any click and calls no other callback.
 */
package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
    final Dialog dialog;

    CancelDialogListener(Dialog shownDialog) {
        dialog = shownDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
