package com.l99.live.play;

import android.os.Handler;
import android.os.Message;

import com.l99.widget.CustomToast;

import java.lang.ref.WeakReference;

/**
 * Retries of the player while the network is down: message 1 checks the live status again, message
 * 0 (sent after the 30th failure) gives up and closes the player.
 */
class RetryHandler extends Handler {

    private final WeakReference<PLMediaPlayerActivity> activityRef;

    RetryHandler(PLMediaPlayerActivity activity) {
        this.activityRef = new WeakReference<PLMediaPlayerActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        PLMediaPlayerActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.checkLiveStatus();
                break;
            case 0:
                CustomToast.showMessage("网络错误");
                activity.exitPlayer();
                break;
            default:
                break;
        }
    }
}
