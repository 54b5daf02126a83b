/*
 * Calls onRefreshAgain on a FriendFansFragment for every message it receives. It holds the
 * fragment weakly and ignores messages once the fragment has been collected.
 */
package com.l99.ui.newmessage.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RefreshHandler extends Handler {

    private WeakReference<FriendFansFragment> fragmentRef;

    public RefreshHandler(FriendFansFragment fragment) {
        fragmentRef = new WeakReference<FriendFansFragment>(fragment);
    }

    public void handleMessage(Message msg){
        FriendFansFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.onRefreshAgain();
        }
    }
}
