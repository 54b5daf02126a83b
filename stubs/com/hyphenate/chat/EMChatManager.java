// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatManager), which no registry serves.
// Nothing leaves the device: a sent message is kept in the local store and, the client never being connected to a
// server here, ends FAIL with onError on its status callback (off the calling thread, as in the SDK). Message
// listeners are kept; no server ever hands them a message.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMMessage> messages = new HashMap<String, EMMessage>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager() {
    }

    /** Nothing was ever received from a server, so only locally saved messages exist. */
    public void loadAllConversations() {
    }

    public synchronized void saveMessage(EMMessage message) {
        if (message != null) {
            messages.put(message.getMsgId(), message);
        }
    }

    public synchronized EMMessage getMessage(String msgId) {
        return messages.get(msgId);
    }

    public void sendMessage(final EMMessage message) {
        if (message == null) {
            return;
        }
        saveMessage(message);
        message.setStatus(EMMessage.Status.FAIL);
        EMClient.getInstance().fail(message.getMessageStatusCallback());
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
