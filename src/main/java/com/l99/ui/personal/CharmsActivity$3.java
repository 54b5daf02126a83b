package com.l99.ui.personal;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.bedutils.net.ErrorMessages;
import com.l99.bedutils.net.NetworkUtil;
import com.l99.widget.Toaster;

/**
 * Toasts only when the screen is still open, the network is up and the error carries a message.
 * Otherwise the failure is silent and the views keep their defaults.
 */
class CharmsActivity$3 implements Response.ErrorListener {
    final CharmsActivity activity;

    CharmsActivity$3(CharmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!activity.isFinishing() && NetworkUtil.isNetworkAvailable()
                && error != null && !TextUtils.isEmpty(error.getMessage())) {
            Toaster.show(ErrorMessages.getMessage(error, activity));
        }
    }
}
