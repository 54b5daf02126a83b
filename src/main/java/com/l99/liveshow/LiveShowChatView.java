package com.l99.liveshow;

import com.l99.mvp.PresenterLifecycle;

public interface LiveShowChatView extends PresenterLifecycle{
    void onUserJoined(String userId, String userName);

    void onUserBlocked(String blockId, String blockName, String admiMessage);

    void onGiftDisplayed(long giftCount, String giftIcon, String giftName, int presentCount, float longbiPrice);

     void onGiftReceived(long giftId, String giftName, String giftIcon, int giftCount, float price);

    void onNoticeShown(String notice);

    void onChatCleared();
}
