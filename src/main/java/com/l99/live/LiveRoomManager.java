/*
 * Forwards the Home key event to the chat room presenter's background notice.
 */
package com.l99.live;

import com.l99.liveshow.LiveShowPresenterImpl;

/**
 * 直播间里与界面无关的系统事件。
 */
public class LiveRoomManager {

    /**
     * Home 键按下（HomeKeyEventBroadCastReceiver）：正在开播的主播通知直播间自己暂时离开。
     */
    public static void onHomeKeyPressed() {
        LiveShowPresenterImpl.onEnterBackground();
    }
}
