// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatRoom), which no registry serves.
package com.hyphenate.chat;

public class EMChatRoom {
    private final String id;

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
