/*
 * Passes the error object and context to the net-package ErrorMessages.getMessage, which builds
 * the text.
 */
package com.l99.bedutils.error;

import android.content.Context;

/**
 * 把 Volley 请求错误转换成提示文字。
 */
public class ErrorMessages {
    public static String fromVolleyError(Object error, Context context) {
        return com.l99.bedutils.net.ErrorMessages.getMessage(error, context);
    }
}
