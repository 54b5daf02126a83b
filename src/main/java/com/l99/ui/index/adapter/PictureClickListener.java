/*
 * Cover-picture tap for rows that have a picture and no vipday record. It routes the guide link,
 * and ignores the tap when content, guide or link is missing.
 */
package com.l99.ui.index.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.l99.bedutils.UrlRouter;
import com.l99.nyx.data.dto.BroadcastInfoData.BroadcastInfo;

class PictureClickListener implements View.OnClickListener {
    final BroadcastAdapter adapter;
    final BroadcastInfo info;

    PictureClickListener(BroadcastAdapter adapter, BroadcastInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (info.content != null && info.content.guide != null && !TextUtils.isEmpty(info.content.guide.link)) {
            UrlRouter.routeUrl((Activity) adapter.context, info.content.guide.link);
        }
    }
}
