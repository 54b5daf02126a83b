/*
 * Tap handler for the third recommended-user row. It routes to the link of infos entry 2 and
 * reports "third_user", skipping a null entry or an empty link. The list is read when tapped, so
 * it needs at least three entries.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;

class ThirdUserClickListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    ThirdUserClickListener(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (info.infos.get(2) != null && !TextUtils.isEmpty(info.infos.get(2).link)) {
            UrlRouter.routeUrl((Activity) adapter.context, info.infos.get(2).link);
            AppUtils.reportEventWithParam("third_user", "new_recommended");
        }
    }
}
