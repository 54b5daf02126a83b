// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMOptions), which no registry serves.
// The chat service stand-in needs none of these settings (it has one app and carries chat room messages,
// which have no delivery acks), so they are taken and not kept.
package com.hyphenate.chat;

public class EMOptions {

    public void setAppKey(String appKey) {
    }

    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setRequireAck(boolean value) {
    }

    public void setRequireDeliveryAck(boolean value) {
    }

    public void allowChatroomOwnerLeave(boolean value) {
    }
}
