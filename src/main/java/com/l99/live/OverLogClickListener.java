/*
 * Opens the replay viewer for one past show, captured at bind time, passing its URL, id, owner id
 * and watch count, then reports a click event through ChannelUtil.
 */
package com.l99.live;

import android.view.View;

import com.l99.api.javabean.BeanLiveShowOverLogList;
import com.l99.bedutils.ChannelUtil;

class OverLogClickListener implements View.OnClickListener {
    final OverLogAdapter adapter;
    final BeanLiveShowOverLogList.DataEntity.OverLogsEntity entity;

    OverLogClickListener(OverLogAdapter adapter, BeanLiveShowOverLogList.DataEntity.OverLogsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        CSLiveOverLogViewer.launch(adapter.activity, entity.live_url, entity.id, entity.user_id, entity.watch_num);
        ChannelUtil.reportEvent("vReplayListP_item_click");
    }
}
