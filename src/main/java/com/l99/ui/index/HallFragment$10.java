package com.l99.ui.index;

import android.view.View;

import com.l99.bedutils.UrlRouter;

/**
 * Click handler for the lottery button.
 */
class HallFragment$10 implements View.OnClickListener {
    final HallFragment host;

    HallFragment$10(HallFragment hallfragment) {
        host = hallfragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the lottery page from the host activity.
        UrlRouter.openLottery(host.hostActivity);
    }
}
