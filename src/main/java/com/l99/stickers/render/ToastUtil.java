package com.l99.stickers.render;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toast for the sticker screens.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
