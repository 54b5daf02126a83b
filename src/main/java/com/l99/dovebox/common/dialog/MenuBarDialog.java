package com.l99.dovebox.common.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a text from the share menu through the system share sheet. The image and link, when
 * given, are appended to the text; target is the menu entry's share target (WXShare, WeixinShare)
 * and is sent along as an extra.
 */
public class MenuBarDialog {

    public static final String EXTRA_SHARE_TARGET = "share_target";

    public static void showMenuBarShare(Activity activity, String text, String imageUrl, String link, String target) {
        StringBuilder content = new StringBuilder(text == null ? "" : text);
        if (!TextUtils.isEmpty(link)) {
            content.append(' ').append(link);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            content.append(' ').append(imageUrl);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content.toString());
        intent.putExtra(EXTRA_SHARE_TARGET, target);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
