package com.l99.ui.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.l99.DoveboxApp;

class HeadsetPlugReceiver extends BroadcastReceiver {

    final IndexTabHostActivity activity;

    HeadsetPlugReceiver(IndexTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case Intent.ACTION_HEADSET_PLUG:
                // A missing state extra reads as 0, meaning unplugged. Values other than 0 and 1
                // leave the stored flag as it was.
                if (intent.getIntExtra("state", 0) == 0) {
                    DoveboxApp.getInstance().setHeadsetPlugged(false);
                } else if (intent.getIntExtra("state", 0) == 1) {
                    DoveboxApp.getInstance().setHeadsetPlugged(true);
                }
                break;
        }
    }
}
