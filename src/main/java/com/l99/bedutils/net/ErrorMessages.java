/*
 * Maps a request error to a string resource by its Volley type, where the checks run in order and
 * the first match wins; fromError and getErrorMessage return the same as getMessage.
 */
package com.l99.bedutils.net;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.l99.bed.R;

/**
 * 把 Volley 请求错误转换成给用户看的提示文字。
 */
public class ErrorMessages {

    public static String getMessage(Object error, Context context) {
        if (error instanceof TimeoutError) {
            return context.getString(R.string.timeout_internet_connection);
        }
        // A missing connection and other network failures share the unavailable message.
        if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return context.getString(R.string.network_unavailable);
        }
        if (error instanceof ServerError) {
            return context.getString(R.string.server_internal_error);
        }
        // Any other object, including null, gets the generic network error.
        return context.getString(R.string.network_error);
    }

    public static String fromError(Object error, Context context) {
        return getMessage(error, context);
    }

    public static String getErrorMessage(Object error, Context context) {
        return getMessage(error, context);
    }
}
