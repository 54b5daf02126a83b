package com.l99.ui.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新点赞状态 of the section content list: "praise_reload_0" carries the position of the guide
 * liked in its detail page; it is marked liked and the list redraws.
 */
class PraiseReloadReceiverActivity extends BroadcastReceiver {

    private final NiceContentActivity activity;

    PraiseReloadReceiverActivity(NiceContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int pos = intent.getIntExtra("position", -1);
        if (pos < 0 || NiceContentActivity.guides == null || pos >= NiceContentActivity.guides.size()) {
            return;
        }
        NiceContentActivity.guides.get(pos).like_flag = true;
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
