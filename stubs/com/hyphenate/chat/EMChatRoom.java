// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatRoom), which no registry serves.
// The room a join answers with; the app reads nothing of it.
package com.hyphenate.chat;

public class EMChatRoom {
    EMChatRoom() {
    }
}
