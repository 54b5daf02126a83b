/*
 * Click handler that opens the web info screen with slide transitions and then closes the dialog
 * if it is still showing.
 */
package com.l99.dovebox.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.l99.bed.R;
import com.l99.nav.Navigator;
import com.l99.ui.personal.WebViewInfoActivity;

final class WebViewNavListener implements View.OnClickListener {
    final Context context;

    final Dialog dialog;

    WebViewNavListener(Context hostContext, Dialog shownDialog) {
        context = hostContext;
        dialog = shownDialog;
    }

    @Override
    public void onClick(View v) {
        // The stored context must be an Activity for this cast to succeed.
        Navigator.startActivity((Activity) context, WebViewInfoActivity.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        // Navigation starts first; the dialog is dismissed only if still showing, so a closed
        // dialog is not dismissed twice.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
