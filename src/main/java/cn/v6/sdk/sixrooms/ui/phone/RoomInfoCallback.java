/*
 * Applies room info and play info to the room screen. Room info goes to bindRoomInfo, and the
 * user-safe value is forwarded to chatClient only when it exists. Play info decides whether the
 * player resumes with a built address or the live-over text is shown. Status errors are ignored.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.RoomInfoEngineCallback;

class RoomInfoCallback implements RoomInfoEngineCallback {
    final RoomActivity activity;

    RoomInfoCallback(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    /**
     * A null or empty play marks playerStopped, hides progress and shows the live-over text. A
     * finishing activity only marks playerStopped. Otherwise the address is play followed by fixed
     * live and page parameters, and resumePlayer runs. The title is posted as message 23 only on
     * that last path, since the other two return first.
     */
    public void onPlayInfo(String play, String title) {
        if (TextUtils.isEmpty(play)) {
            this.activity.playerStopped = true;
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.liveOverText.setVisibility(View.VISIBLE);
            return;
        } else if (this.activity.isFinishing()) {
            this.activity.playerStopped = true;
            return;
        } else {
            this.activity.playerStopped = false;
            this.activity.playAddress = new StringBuilder(String.valueOf(play)).append(" live=1 swfUrl=http://video.example pageUrl=http://video.example").toString();
            this.activity.resumePlayer();
        }
        if (!TextUtils.isEmpty(title)) {
            Message msg = new Message();
            msg.obj = title;
            msg.what = 23;
            this.activity.handler.sendMessage(msg);
        }
    }

    public void onError(int statusCode) {
    }

    public void onRoomInfo(WrapRoomInfo wrapRoomInfo) {
        this.activity.bindRoomInfo(wrapRoomInfo);
    }

    public void onUserSafe(String isUserSafe) {
        if (this.activity.chatClient != null) {
            this.activity.chatClient.setIsUserSafe(isUserSafe);
        }
    }
}
