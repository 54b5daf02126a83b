/*
 * Tap handler for the fourth recommended-user row. It routes to the link of infos entry 3 and
 * reports "forth_user", skipping a null entry or an empty link. The list is read when tapped, so
 * it needs at least four entries.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;

class FourthUserClickListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    FourthUserClickListener(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (info.infos.get(3) != null && !TextUtils.isEmpty(info.infos.get(3).link)) {
            UrlRouter.routeUrl((Activity) adapter.context, info.infos.get(3).link);
            AppUtils.reportEventWithParam("forth_user", "new_recommended");
        }
    }
}
