/*
 * Click handler that, while the dialog is showing, marks the activity's result OK, closes the
 * dialog and finishes the activity.
 */
package com.l99.dovebox.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class ShowingFinishListener implements View.OnClickListener {
    final Activity activity;
    final Dialog   dialog;

    ShowingFinishListener(Dialog shownDialog, Activity hostActivity) {
        dialog = shownDialog;
        activity = hostActivity;
    }

    @Override
    public void onClick(View view) {
        if (dialog.isShowing()) {
            // The result is set before finish so the caller receives RESULT_OK; nothing happens
            // once the dialog is closed.
            activity.setResult(Activity.RESULT_OK);
            dialog.dismiss();
            activity.finish();
        }
    }
}
