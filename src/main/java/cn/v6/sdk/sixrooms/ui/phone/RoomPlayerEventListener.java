/*
 * Receives player events for the room screen and logs each one at error level under
 * RoomActivity.TAG. Playing-end events and reported errors call scheduleRetry. The displaying
 * event posts message 5 to the activity handler, and a reported exception becomes a
 * RuntimeException.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.avsolution.common.Event;
import cn.v6.sixrooms.avsolution.player.IPlayerManager;
import cn.v6.sixrooms.utils.Logger2;

class RoomPlayerEventListener implements IPlayerManager {
    final RoomActivity activity;

    RoomPlayerEventListener(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    /**
     * After logging, throws a RuntimeException carrying the error code, so the call always ends
     * abruptly on the reporting thread.
     */
    public void reportException(int errorCode) {
        Logger2.error(RoomActivity.TAG, "reportException " + errorCode);
        throw new RuntimeException("catch libPlayer.so exception errorCode = " + errorCode);
    }

    /**
     * Event types are matched as plain numbers, with each handled one named in its log text. Only
     * 3 and 13 do more than log, and unlisted types are logged with their number.
     */
    public void reportEvent(Event event) {
        switch (event.type) {
            case 0:
                Logger2.error(RoomActivity.TAG, "reportEvent PlayerStopped");
                return;
            case 1:
                Logger2.error(RoomActivity.TAG, "reportEvent PlayerOpening");
                return;
            case 3:
                Logger2.error(RoomActivity.TAG, "reportEvent PlayerPlayingEnd");
                this.activity.scheduleRetry();
                return;
            case 4:
                Logger2.error(RoomActivity.TAG, "reportEvent PlayerStopping");
                return;
            case 9:
                Logger2.error(RoomActivity.TAG, "reportEvent PlayerBuffering " + event.i32);
                return;
            case 10:
                Logger2.error(RoomActivity.TAG, "reportEvent PlayerBufferingEnd");
                return;
            case 13:
                // The message is posted before the log line, so the handler is queued even if
                // logging is slow.
                this.activity.handler.sendEmptyMessage(5);
                Logger2.error(RoomActivity.TAG, "reportEvent PlayerDisplaying");
                return;
            default:
                Logger2.error(RoomActivity.TAG, "reportEvent " + event.type);
                return;
        }
    }

    /**
     * Every error schedules a retry, whatever its i32 code.
     */
    public void reportError(Event event) {
        Logger2.error(RoomActivity.TAG, "reportError " + event.i32);
        this.activity.scheduleRetry();
    }
}
