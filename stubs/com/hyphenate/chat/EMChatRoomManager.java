// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatRoomManager), which no registry serves.
// Joining a room needs a signed-in client and the server; neither is here (login never succeeds), so a join answers
// onError off the calling thread as the SDK does for a client that is not signed in. Leaving is local.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

public class EMChatRoomManager {
    EMChatRoomManager() {
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        EMClient.getInstance().fail(callback, EMClient.USER_NOT_LOGIN, "user not login");
    }

    /** The client is in no room, so there is nothing to leave. */
    public void leaveChatRoom(String roomId) {
    }
}
