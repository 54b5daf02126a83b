// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMGroupManager), which no registry serves.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMGroupManager {
    EMGroupManager() {
    }

    public void loadAllGroups() {
    }

    /** Blocking a member needs the server, which is not reachable here: the callback gets onError. */
    public void asyncBlockUser(String groupId, String username, final EMCallBack callback) {
        EMClient.getInstance().fail(callback);
    }
}
