// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMOptions), which no registry serves.
// The settings are kept; the chat service stand-in needs none of them (it has one app and carries chat room messages,
// which have no delivery acks).
package com.hyphenate.chat;

public class EMOptions {
    private String appKey;
    private boolean acceptInvitationAlways = true;
    private boolean requireAck;
    private boolean requireDeliveryAck;
    private boolean chatroomOwnerLeaveAllowed = true;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    public void allowChatroomOwnerLeave(boolean value) {
        chatroomOwnerLeaveAllowed = value;
    }
}
