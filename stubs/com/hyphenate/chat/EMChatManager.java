// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatManager), which no registry serves.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMMessage> messages = new HashMap<String, EMMessage>();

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
}
