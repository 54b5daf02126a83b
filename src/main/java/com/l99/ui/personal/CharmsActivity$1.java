package com.l99.ui.personal;

import android.view.View;

/**
 * Header back button; it behaves like the system back key, including the slide-out animation.
 */
class CharmsActivity$1 implements View.OnClickListener {
    final CharmsActivity activity;

    CharmsActivity$1(CharmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
