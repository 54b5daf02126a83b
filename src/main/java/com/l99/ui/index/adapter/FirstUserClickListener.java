/*
 * Tap handler for the first recommended-user row. It routes to that user's link and reports the
 * "first_user" event, and does nothing for a null entry or an empty link. infos is read when
 * tapped, so it must still hold entry 0.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;

class FirstUserClickListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    FirstUserClickListener(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (info.infos.get(0) != null && !TextUtils.isEmpty(info.infos.get(0).link)) {
            UrlRouter.routeUrl((Activity) adapter.context, info.infos.get(0).link);
            AppUtils.reportEventWithParam("first_user", "new_recommended");
        }
    }
}
