/*
 * Click handler for a mood chooser dialog. Each mood button writes its string into a TextView, and
 * every button reports an analytics event, but only when the host is the user-info editing screen.
 * Afterwards it notifies an optional ClickListener and closes the dialog.
 */
package com.l99.dovebox.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.interfaces.ClickListener;
import com.l99.ui.userdomain.activity.EditUserInfoActivity;

final class MoodPickerListener implements View.OnClickListener {

    final Context       context;
    final TextView      textView;
    final ClickListener listener;
    final Dialog        dialog;

    MoodPickerListener(Context hostContext, TextView textview, ClickListener clickListener, Dialog shownDialog) {
        context = hostContext;
        textView = textview;
        listener = clickListener;
        dialog = shownDialog;
    }

    @Override
    public void onClick(View view) {

        // Each mood case sets the matching string resource; cancel reports its own label and
        // leaves the text unchanged.
        switch (view.getId()) {
            case R.id.unknown:
                // Reporting is skipped for any other host context, yet the text still updates.
                if (context instanceof EditUserInfoActivity)
                    AppUtils.reportEventWithParam("模糊", "myPageInfoP_changeMood_click");
                textView.setText(R.string.unknown);
                break;
            case R.id.fallinlove:
                if (context instanceof EditUserInfoActivity)
                    AppUtils.reportEventWithParam("恋爱", "myPageInfoP_changeMood_click");
                textView.setText(R.string.fallinlove);
                break;
            case R.id.single:
                if (context instanceof EditUserInfoActivity)
                    AppUtils.reportEventWithParam("单身", "myPageInfoP_changeMood_click");
                textView.setText(R.string.single);
                break;
            case R.id.married:
                if (context instanceof EditUserInfoActivity)
                    AppUtils.reportEventWithParam("已婚", "myPageInfoP_changeMood_click");
                textView.setText(R.string.married);
                break;
            case R.id.cancel:
                if (context instanceof EditUserInfoActivity)
                    AppUtils.reportEventWithParam("取消", "myPageInfoP_changeMood_click");
                break;
        }
        // The listener is called after every click, cancel and unmatched ids included, so it must
        // not assume the mood changed.
        if (listener != null) {
            listener.onClick();
        }
        // The isShowing check avoids dismissing a dialog that is already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
