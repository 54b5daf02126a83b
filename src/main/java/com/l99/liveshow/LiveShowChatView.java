package com.l99.liveshow;

import com.l99.mvp.PresenterLifecycle;

public interface LiveShowChatView extends PresenterLifecycle{
    void onUserJoined(String userId, String userName);

    void onUserBlocked(String blockId, String blockName, String admiMessage);

    void onGiftDisplayed(long giftCount, String giftIcon, String giftName, int presentCount, float longbiPrice);

     void onGiftReceived(long giftId, String giftName, String giftIcon, int giftCount, float price);

    void onNoticeShown(String notice);

    void onChatCleared();

    /**
     * Sends text to the room with the ext payload built by LiveMessageBuilder; type is the message
     * kind ("gift") or null for plain chat.
     */
    void sendMessage(String text, String ext, String type);

    /**
     * Sends the last gift again to the same receiver.
     */
    void resendGift(long receiverId, String sender, String giftName, int giftId, float price);
}
