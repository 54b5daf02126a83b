package com.l99.liveshow;

import com.l99.e.LiveMessageInfo;
import com.l99.e.UserInfo2;

/**
 * Six callbacks with no default bodies, so implementers must provide all of them: onShow (share),
 * onText (this user was disabled in the room), onHide (the options menu), onClose, onRefresh
 * (switch the camera) and onReset (the anchor went offline). The last three callbacks are room
 * events a host may react to; by default it does nothing.
 */
public interface ChatRoomListener {

    void onShow();

    void onText(String text);

    void onHide();

    void onClose();

    void onRefresh();

    void onReset();

    /**
     * Another user of the room was disabled.
     */
    default void onUserDisabled(LiveMessageInfo info) {
    }

    /**
     * A gift was sent in the room by this user.
     */
    default void onGiftSent(UserInfo2 sender) {
    }

    /**
     * The message list was scrolled to its last message.
     */
    default void onScrollToBottom() {
    }
}
