/*
 * Forwards every received broadcast to LiveRoomManager.onHomeKeyPressed without inspecting the
 * intent's action or extras.
 */
package com.l99;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.l99.live.LiveRoomManager;

public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LiveRoomManager.onHomeKeyPressed();
    }
}
