package com.l99.ui.gift.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.bedutils.network.ErrorMessages;
import com.l99.bedutils.network.NetworkUtil;
import com.l99.widget.Toaster;

class GoldActivity$2 implements Response.ErrorListener {
    final GoldActivity activity;

    GoldActivity$2(GoldActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        // Errors arriving while the activity is closing are dropped, so no toast shows after
        // leaving.
        if (activity.isFinishing()) {
            return;
        }
        // A toast appears only when online and the error carries a message; other errors are
        // silent.
        if (NetworkUtil.isConnected()) {
            if (volleyError != null) {
                if (!TextUtils.isEmpty(volleyError.getMessage()))
                    Toaster.show(ErrorMessages.getErrorMessage(volleyError, activity));
            }
        }
    }
}
