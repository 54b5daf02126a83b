// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatRoomManager), which no registry serves.
// Joining and leaving a chat room go to the chat service stand-in through the signed-in session, on the SDK's own
// thread; the join's callback gets the outcome there (USER_NOT_LOGIN when not signed in).
package com.hyphenate.chat;

import com.google.gson.JsonObject;
import com.hyphenate.EMValueCallBack;

public class EMChatRoomManager {
    EMChatRoomManager() {
    }

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        final EMClient client = EMClient.getInstance();
        client.worker.execute(new Runnable() {
            @Override
            public void run() {
                ChatConnection session = client.connection();
                if (session == null) {
                    callback.onError(EMClient.USER_NOT_LOGIN, "尚未登录");
                    return;
                }
                JsonObject request = new JsonObject();
                request.addProperty("room", roomId);
                session.send("join", request, new ChatConnection.Answer() {
                    @Override
                    public void answered(int code, String error) {
                        if (code == 0) {
                            callback.onSuccess(new EMChatRoom());
                        } else {
                            callback.onError(code, error);
                        }
                    }
                });
            }
        });
    }

    /** Leaves the room; nothing to do when not signed in (a new session is in no room). */
    public void leaveChatRoom(final String roomId) {
        final EMClient client = EMClient.getInstance();
        client.worker.execute(new Runnable() {
            @Override
            public void run() {
                ChatConnection session = client.connection();
                if (session != null) {
                    JsonObject request = new JsonObject();
                    request.addProperty("room", roomId);
                    session.send("leave", request, null);
                }
            }
        });
    }
}
