package com.l99.ui.index;

import android.view.Gravity;
import android.view.View;

import com.l99.bed.R;

/**
 * Click on the at-me count label.
 */
class AtMeClickListener implements View.OnClickListener {
    final HallFragment fragment;

    AtMeClickListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Switches the shared static mode to 5 with show-all off. The filter title becomes "at me"
        // and is centered.
        HallFragment.hallMode = 5;
        HallFragment.showAllFlag = false;
        if (fragment.hostActivity.bigHallFragment != null) {
            fragment.hostActivity.bigHallFragment.filterIndex = 0;
            fragment.hostActivity.bigHallFragment.filterTitle.setText(R.string.at_me);
            fragment.hostActivity.bigHallFragment.filterTitle.setGravity(Gravity.CENTER);
        }
        fragment.clearBroadcast();
    }
}
