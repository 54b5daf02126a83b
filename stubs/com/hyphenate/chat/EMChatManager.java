// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatManager), which no registry serves.
// A message goes to the chat service stand-in through the signed-in session and its status callback gets the outcome;
// the message listeners get the chat room messages the service pushes. Both happen on the SDK's own thread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager() {
    }

    /** The stand-in keeps no conversations on the device, so there are none to load. */
    public void loadAllConversations() {
    }

    public void sendMessage(final EMMessage message) {
        final EMClient client = EMClient.getInstance();
        client.worker.execute(new Runnable() {
            @Override
            public void run() {
                final EMCallBack callback = message.getMessageStatusCallback();
                ChatConnection session = client.connection();
                if (session == null) {
                    if (callback != null) {
                        callback.onError(EMClient.USER_NOT_LOGIN, "尚未登录");
                    }
                    return;
                }
                session.send("send", message.toRequest(), new ChatConnection.Answer() {
                    @Override
                    public void answered(int code, String error) {
                        if (callback == null) {
                            return;
                        }
                        if (code == 0) {
                            callback.onSuccess();
                        } else {
                            callback.onError(code, error);
                        }
                    }
                });
            }
        });
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** A message the service pushed, handed to the listeners (on the SDK's thread). */
    void deliver(EMMessage message) {
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
    }
}
