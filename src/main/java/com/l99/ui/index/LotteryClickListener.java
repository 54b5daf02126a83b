/*
 * Opens the lottery page through the URL router, with the host activity as context, when the
 * lottery view is tapped.
 */
package com.l99.ui.index;

import android.view.View;

import com.l99.bedutils.UrlRouter;

class LotteryClickListener implements View.OnClickListener {
    final HallFragment fragment;

    LotteryClickListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        UrlRouter.openLottery(fragment.hostActivity);
    }
}
