/*
 * Cover-image tap for items that have a vipday record: routes content.vipday.link. bindDefaultItem
 * attaches it only after checking both the record and a non-empty link.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.view.View;

import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;

class VipdayLinkClickListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    VipdayLinkClickListener(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        UrlRouter.routeUrl((Activity) adapter.context, info.content.vipday.link);
    }
}
