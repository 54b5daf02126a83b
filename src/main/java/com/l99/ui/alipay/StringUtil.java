package com.l99.ui.alipay;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * String helpers of the payment screens.
 */
public class StringUtil {

    /**
     * The UTF-8 bytes of the text as one line of Base64; null or empty text gives "".
     */
    public static String base64Encoder(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
