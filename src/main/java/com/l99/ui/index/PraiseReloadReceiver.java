package com.l99.ui.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.l99.nyx.data.dto.Guide;

import java.util.List;

/**
 * 刷新点赞状态: a "praise_reload_N" broadcast carries the position of a guide that was liked in
 * its detail page; the list marks it liked and redraws. The section list (NiceSubActivity) and the
 * picked list (PickedContentFragment) each register it on their own action.
 */
class PraiseReloadReceiver extends BroadcastReceiver {

    private final NiceSubActivity activity;
    private final PickedContentFragment fragment;

    PraiseReloadReceiver(NiceSubActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    PraiseReloadReceiver(PickedContentFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int pos = intent.getIntExtra("position", -1);
        // A missing extra reads as -1 and is ignored.
        if (pos < 0) {
            return;
        }
        List<Guide> guides = activity != null ? NiceSubActivity.guides : PickedContentFragment.guides;
        if (guides == null || pos >= guides.size()) {
            return;
        }
        guides.get(pos).like_flag = true;
        if (activity != null) {
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        } else if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
