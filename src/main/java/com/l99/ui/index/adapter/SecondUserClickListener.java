/*
 * Tap handler for the second recommended-user row. It routes to the link of infos entry 1 and
 * reports "second_user", skipping a null entry or an empty link. The list is read when tapped, so
 * it needs at least two entries.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;

class SecondUserClickListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    SecondUserClickListener(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (info.infos.get(1) != null && !TextUtils.isEmpty(info.infos.get(1).link)) {
            UrlRouter.routeUrl((Activity) adapter.context, info.infos.get(1).link);
            AppUtils.reportEventWithParam("second_user", "new_recommended");
        }
    }
}
