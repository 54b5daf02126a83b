/*
 * Dialog button listener that finishes the host activity whenever any dialog button is clicked.
 */
package com.l99.dovebox.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
    final Context context;

    FinishActivityListener(Context cont) {
        context = cont;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        ((Activity) context).finish();
    }
}
