/*
 * Click handler for a dialog's dismiss button that reports an analytics event only when the dialog
 * shows the logout prompt, then closes the dialog.
 */
package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.l99.bedutils.AppUtils;

final class LogoutClickListener implements View.OnClickListener {
    final Dialog dialog;
    final String  text;

    LogoutClickListener(String message, Dialog shownDialog) {
        text = message;
        dialog = shownDialog;
    }

    @Override
    public void onClick(View view) {
        // The empty check guards against a null message; the event fires only for that exact
        // prompt text.
        if (!TextUtils.isEmpty(text) && text.equals("您是否要退出账号?")) {
            AppUtils.reportEventWithParam("取消", "settingsP_logOut_click");
        }
        // Dismissal happens whether or not the event was reported.
        dialog.dismiss();
    }
}
