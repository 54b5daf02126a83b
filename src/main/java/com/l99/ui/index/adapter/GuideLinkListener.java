/*
 * Avatar tap in a share row: routes content.guide.link. bindImageShare attaches it without checks,
 * so the item needs a guide whenever the avatar is tapped.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.view.View;

import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;

class GuideLinkListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    GuideLinkListener(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        UrlRouter.routeUrl((Activity) adapter.context, info.content.guide.link);
    }
}
