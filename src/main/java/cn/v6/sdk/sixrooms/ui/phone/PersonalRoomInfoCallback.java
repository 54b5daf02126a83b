/*
 * Handles a room-info request made from the personal screen. Success stores the room's id as the
 * activity's uid, then posts message 5 to its handler. A status error dismisses progress, toasts a
 * network error and finishes the activity. Play-info and user-safe events are ignored.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.RoomInfoEngineCallback;

class PersonalRoomInfoCallback implements RoomInfoEngineCallback {
    final PersonalActivity activity;

    PersonalRoomInfoCallback(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    public void onPlayInfo(String code, String msg) {
    }

    public void onError(int statusCode) {
        this.activity.dismissProgress();
        this.activity.showToast(this.activity.getResources().getString(StringIds.tip_network_error_title));
        this.activity.finish();
    }

    public void onRoomInfo(WrapRoomInfo wrapRoomInfo) {
        this.activity.uid = wrapRoomInfo.getRoominfoBean().getId();
        this.activity.handler.sendEmptyMessage(5);
    }

    public void onUserSafe(String roominfoDomain) {
    }
}
