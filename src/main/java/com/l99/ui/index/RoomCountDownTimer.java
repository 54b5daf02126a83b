package com.l99.ui.index;

import android.os.CountDownTimer;
import android.view.View;

import com.l99.bed.R;
import com.l99.im_mqtt.event.MqRefreshGroupListEvent;
import com.calmeto.mqttsdk.core.MQTTAgent;

import de.greenrobot.event.EventBus;

class RoomCountDownTimer extends CountDownTimer {

    final IndexTabHostActivity activity;

    RoomCountDownTimer(IndexTabHostActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.activity = activity;
    }

    /**
     * Picks the text from the remaining milliseconds: (2,3] minutes shows 3, (1,2] shows 2,
     * (30s,1min] shows 1, and above 3 minutes the text is empty. For example, 95000 ms shows 2.
     */
    @Override
    public void onTick(long l) {
        String destroyOrLeave;
        if (activity.isRoomOwner) {
            destroyOrLeave = activity.getString(R.string.auto_destroy_room_after_minute);
        } else {
            destroyOrLeave = activity.getString(R.string.auto_left_room_after_minute);
        }
        String remain = "";
        if (l > 1000 * 60 * 2 && l <= 1000 * 60 * 3) {
            remain = "3" + destroyOrLeave;
        }
        if (l > 1000 * 60 && l <= 1000 * 60 * 2) {
            remain = "2" + destroyOrLeave;
        }
        if (l > 1000 * 30 && l <= 1000 * 60) {
            remain = "1" + destroyOrLeave;
        }
        if (l <= 1000 * 30) {
            if (activity.isRoomOwner) {
                // The owner sees whole seconds, truncated: 29500 ms shows 29. Everyone else keeps
                // seeing 1 minute.
                remain = l / 1000 + activity.getString(R.string.auto_destroy_room_after_seconds);
            } else {
                remain = "1" + destroyOrLeave;
            }
        }
        activity.leftRoomTime.setText(remain);
    }

    /**
     * Hides the bar, leaves chat mode, destroys or exits the room by role, then posts the refresh
     * so the group list shows the change.
     */
    @Override
    public void onFinish() {
        activity.leftRoomLayout.setVisibility(View.GONE);
        IndexTabHostActivity.inGroupChat = false;
        if (IndexTabHostActivity.isRoomOwner) {
            MQTTAgent.getInstance().destroyGroup(IndexTabHostActivity.currentGroupInfo.getRoomId());
        } else {
            MQTTAgent.getInstance().exitGroupChat(IndexTabHostActivity.currentGroupInfo.getRoomId());
        }
        // 刷新列表数据
        EventBus.getDefault().post(new MqRefreshGroupListEvent());
    }
}
