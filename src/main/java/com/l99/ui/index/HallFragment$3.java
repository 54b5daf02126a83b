package com.l99.ui.index;

import android.view.View;

import com.l99.bed.R;

/**
 * Click on the at-me count label.
 */
class HallFragment$3 implements View.OnClickListener {
    final HallFragment host;

    HallFragment$3(HallFragment hallfragment) {
        host = hallfragment;
    }

    @Override
    public void onClick(View view) {
        // Switches the shared static mode to 5 with show-all off. The filter title becomes "at me"
        // and is centered, since gravity 17 is Gravity.CENTER.
        HallFragment.hallMode = 5;
        HallFragment.showAllFlag = false;
        if (host.hostActivity.bigHallFragment != null) {
            host.hostActivity.bigHallFragment.filterIndex = 0;
            host.hostActivity.bigHallFragment.filterTitle.setText(R.string.at_me);
            host.hostActivity.bigHallFragment.filterTitle.setGravity(17);
        }
        host.clearBroadcast();
    }
}
