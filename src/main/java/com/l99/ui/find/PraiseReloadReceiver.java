package com.l99.ui.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新点赞状态: a "praise_reload_2" broadcast carries the position of a photo post that was liked
 * in its detail page; the photo grid marks it liked and redraws.
 */
class PraiseReloadReceiver extends BroadcastReceiver {

    private final PictureContentListAct activity;

    PraiseReloadReceiver(PictureContentListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int pos = intent.getIntExtra("position", -1);
        // A missing extra reads as -1 and is ignored.
        if (!"praise_reload_2".equals(intent.getAction()) || pos < 0 || pos >= activity.guides.size()) {
            return;
        }
        activity.guides.get(pos).like_flag = true;
        activity.pictureAdapter.notifyDataSetChanged();
    }
}
