package com.l99.event.chat;

/**
 * The private chat changed, the chat lists reload.
 */
public class ChatRefreshEvent {
    public ChatRefreshEvent() {
    }
}
