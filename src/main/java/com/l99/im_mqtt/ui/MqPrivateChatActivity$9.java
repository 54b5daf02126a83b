/*
 * Text watcher that swaps the input bar's buttons as the text changes: an empty field shows the
 * more button, and any text shows the send button instead.
 */
package com.l99.im_mqtt.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class MqPrivateChatActivity$9 implements TextWatcher {
    final MqPrivateChatActivity activity;

    MqPrivateChatActivity$9(MqPrivateChatActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the hidden button also gives up its
        // layout space.
        if (TextUtils.isEmpty(s)) {
            this.activity.moreBtn.setVisibility(0);
            this.activity.sendBtn.setVisibility(8);
            return;
        }
        this.activity.moreBtn.setVisibility(8);
        this.activity.sendBtn.setVisibility(0);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
