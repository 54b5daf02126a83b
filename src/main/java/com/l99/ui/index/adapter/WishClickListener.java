/*
 * Reply-link tap in wish rows (content type 20). With a guide, it reports the wish event and
 * routes the guide link; without one the tap is ignored.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.view.View;

import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;

class WishClickListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    WishClickListener(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if(info.content.guide!=null) {
            AppUtils.reportEvent("wish_either");
            UrlRouter.routeUrl((Activity) adapter.context, info.content.guide.link);
        }
    }
}
