package com.l99.liveshow;

/**
 * Six callbacks with no default bodies, so implementers must provide all of them.
 */
public interface ChatRoomListener {

    void onShow();

    void onText(String text);

    void onHide();

    void onClose();

    void onRefresh();

    void onReset();
}
