/*
 * Shows the copy-text option dialog built by MqDialogForGroupChat and hands it back to the caller.
 */
package com.l99.im_mqtt.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * 长按聊天文字时弹出的操作菜单（复制文字）。
 */
public class ChatReportHelper {

    /** 文字所在的聊天类型 */
    public enum ChatType {
        TeamChat
    }

    /**
     * 弹出文字的操作菜单；界面已关闭时不弹。dismissListener 可为 null。
     */
    public static Dialog reportText(Activity activity, String text, ChatType chatType,
            DialogInterface.OnDismissListener dismissListener) {
        // Returns null instead of a dialog when there is no live activity, so callers must check
        // the result.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = MqDialogForGroupChat.createOptionDialog(activity, text);
        // Without a listener, the dialog keeps whatever dismiss handling it was built with.
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        dialog.show();
        return dialog;
    }
}
