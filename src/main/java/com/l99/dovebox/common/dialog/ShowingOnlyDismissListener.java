/*
 * Click handler that dismisses the dialog only if it is still showing, so repeated clicks after
 * closing are ignored.
 */
package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.view.View;

final class ShowingOnlyDismissListener implements View.OnClickListener {
    final Dialog dialog;

    ShowingOnlyDismissListener(Dialog shownDialog) {
        dialog = shownDialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
