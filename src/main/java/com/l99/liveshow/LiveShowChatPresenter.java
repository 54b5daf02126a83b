/*
 * Declares the operations of the live-room chat screen: setting, appending and clearing EMMessage
 * lists, showing gift, notice and user-event lines, scrolling, and reporting scroll position and
 * unread count.
 */
package com.l99.liveshow;

import com.hyphenate.chat.EMMessage;
import com.l99.mvp.BaseView;

import java.util.List;

/**
 * 直播间的聊天室
 *
 */
public interface LiveShowChatPresenter extends BaseView<LiveShowChatView> {
    void setMessages(List<EMMessage> messages);

    void showGiftMessage(long giftId, String fromUserUrl, String fromUsername, int giftCount, float price);

    void showNotice(String noticeText);

    void showUserEvent(String username, String eventMessage);

    void scrollToBottom();

    void showGiftDisplay(long giftId, String fromUserUrl, String fromUsername, int giftCount, float price);

    void clearMessages();

    boolean isAtBottom();

    void appendMessages(List<EMMessage> newMessages);

    void setUnreadCount(int count);
}
