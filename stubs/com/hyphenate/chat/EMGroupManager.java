// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMGroupManager), which no registry serves.
// The chat service stand-in keeps chat rooms only (the app makes no groups), so there are no groups to load and a
// group id is unknown to it: blocking a member answers GROUP_INVALID_ID (USER_NOT_LOGIN when not signed in), on the
// SDK's own thread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMGroupManager {
    EMGroupManager() {
    }

    public void loadAllGroups() {
    }

    public void asyncBlockUser(String groupId, String username, EMCallBack callback) {
        EMClient client = EMClient.getInstance();
        if (client.connection() == null) {
            client.fail(callback, EMClient.USER_NOT_LOGIN, "尚未登录");
        } else {
            client.fail(callback, EMClient.GROUP_INVALID_ID, "群组不存在");
        }
    }
}
