/*
 * Footer tap in article rows. It routes the guide link and then reports the read-all event, only
 * when content, guide and a non-empty link all exist.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;

class ReadAllClickListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    ReadAllClickListener(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (info.content != null && info.content.guide != null && !TextUtils.isEmpty(info.content.guide.link)) {
            UrlRouter.routeUrl((Activity) adapter.context, info.content.guide.link);
            AppUtils.reportEvent("hallP_readAll_click");
        }
    }
}
