/*
 * Reply-link tap in shicai rows. With a guide, it reports a non-empty link as a system-link click
 * and routes the link whether empty or not; without a guide nothing happens.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;

class GuideMsgClickListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    GuideMsgClickListener(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (info.content.guide != null) {
            if (!TextUtils.isEmpty(info.content.guide.link)) {
                AppUtils.reportEventWithParam(info.content.guide.link, "hallP_sysLink_click");
            }
            UrlRouter.routeUrl((Activity) adapter.context, info.content.guide.link);
        }
    }
}
