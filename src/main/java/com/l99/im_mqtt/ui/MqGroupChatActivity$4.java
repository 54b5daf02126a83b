/*
 * Reacts to focus on the message box. Gaining focus highlights its background and, if the input
 * method is active, closes the emoticon, option, more and anonymous panels and shows
 * layoutForHideKeyboard. Losing focus restores the normal background and hides that layout.
 */
package com.l99.im_mqtt.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.l99.bed.R;

class MqGroupChatActivity$4 implements View.OnFocusChangeListener {
    final/* synthetic */MqGroupChatActivity this$0;

    MqGroupChatActivity$4(MqGroupChatActivity paramMqGroupChatActivity) {
        this.this$0 = paramMqGroupChatActivity;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            this.this$0.edittext_layout
                    .setBackgroundResource(R.drawable.input_bar_bg_active);
            InputMethodManager localInputMethodManager = (InputMethodManager) this.this$0
                    .getSystemService("input_method");
            // Panels are collapsed only while the input method reports active; when focus is
            // gained with no keyboard in use, an open emoji panel stays as it is.
            if (localInputMethodManager.isActive()) {
                this.this$0.iv_emoticons_checked.setVisibility(8);
                this.this$0.iv_emoticons_normal.setVisibility(0);
                this.this$0.emojiIconContainer.setVisibility(8);
                this.this$0.optionView.setVisibility(8);
                this.this$0.btnMoreContainer.setVisibility(8);
                this.this$0.selectAnonymousOrTureLayout.setVisibility(8);
                this.this$0.layoutForHideKeyboard.setVisibility(0);
            }
        } else {
            this.this$0.edittext_layout
                    .setBackgroundResource(R.drawable.input_bar_bg_normal);
            this.this$0.layoutForHideKeyboard.setVisibility(8);
        }
    }
}
