/*
 * Swaps the more button for the send button as the message box fills or empties; only
 * onTextChanged does any work.
 */
package com.l99.im_mqtt.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class MqGroupChatActivity$3 implements TextWatcher {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$3(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence,
            int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
            int paramInt2, int paramInt3) {
        // TextUtils.isEmpty is true only for null or zero length. So text of just two spaces
        // already shows the send button and hides the more button.
        if (!TextUtils.isEmpty(paramCharSequence)) {
            this.this$0.moreBtn.setVisibility(8);
            this.this$0.sendBtn.setVisibility(0);
        } else {
            this.this$0.moreBtn.setVisibility(0);
            this.this$0.sendBtn.setVisibility(8);
        }
    }
}
