package com.l99.im_mqtt.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.l99.bed.R;

class MqTeamSearchFrag$1 implements TextWatcher {
    final MqTeamSearchFrag this$0;

    MqTeamSearchFrag$1(MqTeamSearchFrag frag) {
        this.this$0 = frag;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Search is enabled only for non-blank input. Whitespace-only text counts as empty after trim,
     * keeps the button unclickable and greys it with text_edit_title.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString().trim())) {
            this.this$0.searchTextView.setClickable(true);
            this.this$0.searchTextView.setTextColor(this.this$0.res.getColor(R.color.white));
        } else {
            this.this$0.searchTextView.setClickable(false);
            this.this$0.searchTextView.setTextColor(this.this$0.res.getColor(R.color.text_edit_title));
        }
    }
}
