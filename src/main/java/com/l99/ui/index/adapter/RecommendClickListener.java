/*
 * Recommend-button tap for content type 16: routes the guide link whenever a guide exists, passing
 * it to UrlRouter even when empty.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.view.View;

import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;

class RecommendClickListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    RecommendClickListener(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v){
        if (info.content.guide != null) {
            UrlRouter.routeUrl((Activity) adapter.context, info.content.guide.link);
        }
    }
}
