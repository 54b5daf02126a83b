package com.l99.ui.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新点赞状态 of the content list page: "praise_reload_1" carries the position of the guide
 * liked in its detail page; it is marked liked and the list redraws.
 */
class PraiseReloadReceiverFragment extends BroadcastReceiver {

    private final NiceContentFragment fragment;

    PraiseReloadReceiverFragment(NiceContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int pos = intent.getIntExtra("position", -1);
        if (pos < 0 || NiceContentFragment.guides == null || pos >= NiceContentFragment.guides.size()) {
            return;
        }
        NiceContentFragment.guides.get(pos).like_flag = true;
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
