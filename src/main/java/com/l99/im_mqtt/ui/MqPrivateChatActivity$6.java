/*
 * Volley error listener: when the request fails, it calls the activity's initGiftFlag and does not
 * look at the error itself.
 */
package com.l99.im_mqtt.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MqPrivateChatActivity$6 implements Response.ErrorListener {
    final MqPrivateChatActivity activity;

    MqPrivateChatActivity$6(MqPrivateChatActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        this.activity.initGiftFlag();
    }
}
