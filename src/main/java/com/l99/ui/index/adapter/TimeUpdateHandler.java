/*
 * Drives the playing row's elapsed-time label. Each message 0 writes the player position and
 * reposts itself one second later, until the adapter clears the queue or is collected.
 */
package com.l99.ui.index.adapter;

import android.os.Handler;
import android.os.Message;

import com.l99.bedutils.text.TimeFormatter;

import java.lang.ref.WeakReference;

public class TimeUpdateHandler extends Handler {
    private WeakReference<SectionExpandableAdapter> adapterRef;

    public TimeUpdateHandler(SectionExpandableAdapter adapter) {
        adapterRef = new WeakReference<>(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        SectionExpandableAdapter adapter = adapterRef.get();
        // Once the adapter is gone, nothing is reposted and the loop ends.
        if (adapter == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                if (adapter.player != null) {
                    // Milliseconds become whole seconds by integer division: 65400 becomes 65.
                    int progress_sec = adapter.player.getPlaybackPosition() / 1000;
                    adapter.currentTimeView.setText(TimeFormatter.formatShortDuration(progress_sec));
                }
                sendEmptyMessageDelayed(0, 1000L);
                break;
        }
    }

}
